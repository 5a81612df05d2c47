/*
 * Checks that sharing a book from the reader through the share screen raises the logged-in
 * account's score only when the share action reports success. It also checks that the Weibo answer
 * screen finishes as soon as it is set up.
 */
package com.quavivex.android.thirdparty;

import com.quavivex.android.yuedunovel.AppTestCase;
import com.quavivex.android.yuedunovel.WBShareActivity;
import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.reader.Extras;
import quavivex.android.yuedunovel.library.reader.ReaderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThirdShareActivityTest extends AppTestCase {

    /**
     * ShareAction.succeed is static, so it is reset after the test to keep it from reaching the
     * tests that follow.
     */
    @After
    public void resetShare() {
        ShareAction.succeed = false;
    }

    @Test
    public void finishedShareEarnsTheShareScore() throws Exception {
        Extras.login("8001");
        // Score before any share, the baseline for both checks.
        int score = Extras.account("8001").getScore();
        ReaderActivity reader = Extras.openReader(10001);
        reader.shareBook(null);
        // follow starts the ThirdShareActivity that shareBook asked for.
        final ThirdShareActivity share = (ThirdShareActivity) follow(reader);

        // a cancelled share gives nothing
        share.findViewById(R.id.tv_shareSina).performClick();
        waitUntil(share::isFinishing);
        assertEquals(score, Extras.account("8001").getScore());

        // With succeed set, the same click should finish the share and raise the score by exactly
        // 2.
        ShareAction.succeed = true;
        reader.shareBook(null);
        final ThirdShareActivity again = (ThirdShareActivity) follow(reader);
        again.findViewById(R.id.tv_shareSina).performClick();
        waitUntil(again::isFinishing);
        // Polled, since the new score arrives through a background request.
        waitUntil(() -> Extras.account("8001").getScore() == score + 2);

        // the Weibo client's answer screen closes at once
        assertTrue(Robolectric.buildActivity(WBShareActivity.class).setup().get().isFinishing());
    }
}
