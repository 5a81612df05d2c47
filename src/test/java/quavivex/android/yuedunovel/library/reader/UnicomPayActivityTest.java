/*
 * Checks the order flow for book 20001, served through UnicomApiUtil: paging past its open
 * chapters in the reader leads to UnicomPayActivity, whose buy button places the order, finishes
 * with RESULT_OK and reopens the reader at the ordered chapter. The access token held by the pay
 * screen is reused to call the content, series-pay, catalogue and bind-state APIs directly before
 * and after the order, so the remote state is checked as well as the screens.
 */
package quavivex.android.yuedunovel.library.reader;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.reader.unicom.BookCatalogUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.ContentTextInfoUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.UnicomApiUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnicomPayActivityTest extends AppTestCase {

    @Test
    public void unicomBookIsOrderedThenItsChaptersOpen() throws Exception {
        Extras.login("8001");
        // the reader, opened with the detail page's read button, sends a Unicom book's closed chapter here
        ReaderActivity reader = Extras.openReader(20001);
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        ReaderTest.awaitChapter(reader, 1);
        // A second volume-down from chapter 1 reaches a closed chapter, and the reader starts the
        // pay activity for it.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        final UnicomPayActivity pay = (UnicomPayActivity) awaitNext(reader);
        waitUntil(() -> pay.mBuyActionView.getVisibility() == View.VISIBLE);
        String token = pay.mAccessToken;
        // Before the order, the content call for chapter 3 returns code 3001; after the order the
        // same call must return 0000.
        ContentTextInfoUnicom closed = UnicomApiUtil.getUnicomContentTextInfo("U1001", token, "", "1", "3");
        assertEquals("3001", closed.getCode());

        pay.findViewById(R.id.tv_unicom_buy).performClick();
        // The pay screen closes by itself after the buy click and reports RESULT_OK to the reader
        // that started it.
        waitUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // the reader opens anew at the ordered chapter and shows its text
        ReaderActivity ordered = (ReaderActivity) follow(pay);
        ReaderTest.awaitChapter(ordered, 2);
        assertTrue(ordered.mReadView.getCurPageContent().contains("月圆之夜"));

        assertEquals("1", UnicomApiUtil.getUnicomSeriesPaysSate("U1001", token).getSeries_pay_state());
        ContentTextInfoUnicom text = UnicomApiUtil.getUnicomContentTextInfo("U1001", token, "", "1", "3");
        assertEquals("0000", text.getCode());
        BookCatalogUnicom catalog = UnicomApiUtil.getUnicomBookCatalog("U1001", token, "1", "20", "1");
        assertEquals("0000", catalog.getCode());
        assertEquals("1003", UnicomApiUtil.getUnicomBindStateInfo(token).getBind_state());
    }
}
