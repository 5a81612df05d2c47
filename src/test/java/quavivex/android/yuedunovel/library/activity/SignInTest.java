/*
 * Tests the daily sign-in dialog for a logged-in account. It checks the reward schedule before
 * signing, the flip from the sign face to the result face, the server score, the link to the score
 * screen, and reopening after already signing. openSign shows a new SignDialog on any host
 * activity and waits until either face has loaded its text.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import quavivex.android.yuedunovel.library.R;
import reader.dialog.SignDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignInTest extends AppTestCase {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog openSign(Activity host) throws Exception {
        new SignDialog(host).show();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The front face fills tv_sing_des and the result face fills tv_score, so either
                // being non-empty means the sign state has loaded.
                return text(dialog, R.id.tv_sing_des).length() > 0 || text(dialog, R.id.tv_score).length() > 0;
            }
        });
        return dialog;
    }

    /** Signs in today: the coming days' rewards, the flip to today's points and the total, then my score. */
    @Test
    public void signTodayAndSeeScore() throws Exception {
        final String userId = AccountSteps.smsLogin(server, "13900000021");
        final int before = server.score(userId);
        // The dialog only needs some activity as host; the feedback screen serves.
        Activity host = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        final Dialog dialog = openSign(host);
        // Today's reward is 5, and the schedule shows 10 for day 2 and 25 for day 5.
        assertEquals("今日送您 5 书券", text(dialog, R.id.tv_sing_des));
        assertEquals("今天", text(dialog, R.id.tv_sign_day1));
        assertEquals("10", text(dialog, R.id.tv_score_day2));
        assertEquals("25", text(dialog, R.id.tv_score_day5));

        dialog.findViewById(R.id.btn_sign_now).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the points from the server and the end of the front face's fade.
                return "5".equals(text(dialog, R.id.tv_score))
                        && dialog.findViewById(R.id.ll_sign_front).getAlpha() == 0f;
            }
        });
        // The flip has faded the sign face out and the result face under it in.
        assertTrue(dialog.findViewById(R.id.ll_sign_back).isShown());
        assertEquals(1f, dialog.findViewById(R.id.ll_sign_back).getAlpha(), 0f);
        // The server score rises by exactly today's 5, and the dialog's total shows the same sum.
        assertEquals(before + 5, server.score(userId));
        assertEquals(String.valueOf(before + 5), text(dialog, R.id.userAllScore));

        dialog.findViewById(R.id.btn_my_score).performClick();
        // follow builds the activity the host was asked to start, here the score screen.
        final MyScoreActivity score = (MyScoreActivity) follow(host);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return String.valueOf(server.score(userId)).equals(score.tv_score.getText().toString());
            }
        });

        // Signed already: the dialog opens on the result face, and signing gives nothing more.
        Dialog again = openSign(host);
        // When reopened, the front face is gone and the sign button hidden, so no second sign can
        // be sent; the unchanged score confirms it.
        assertEquals(View.GONE, again.findViewById(R.id.ll_sign_front).getVisibility());
        assertTrue(again.findViewById(R.id.ll_sign_back).isShown());
        assertEquals(1f, again.findViewById(R.id.ll_sign_back).getAlpha(), 0f);
        assertEquals("5", text(again, R.id.tv_score));
        assertFalse(again.findViewById(R.id.btn_sign_now).isShown());
        assertEquals(before + 5, server.score(userId));
    }
}
