package quavivex.android.yuedunovel.library.reader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.reader.unicom.BookCatalogUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.ContentTextInfoUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.UnicomApiUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UnicomPayActivityTest extends AppTestCase {

    @Test
    public void unicomBookIsOrderedThenItsChaptersOpen() throws Exception {
        Extras.login("8001");
        // the reader sends a Unicom book's closed chapter here
        ReaderBookInfo book = ReaderBookInfo.fromBookInfo(Extras.bookInfo(20001), "2", true, false, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnicomPayActivity.class)
                .putExtra("extra_book", book).putExtra("extra_chapter_name", "第三章")
                .putExtra("extra_chapter_sequence", "3").putExtra("extra_order_type", 2);
        final UnicomPayActivity pay = Robolectric.buildActivity(UnicomPayActivity.class, intent).setup().get();
        waitUntil(() -> pay.mBuyActionView.getVisibility() == View.VISIBLE);
        String token = pay.mAccessToken;
        ContentTextInfoUnicom closed = UnicomApiUtil.getUnicomContentTextInfo("U1001", token, "", "1", "3");
        assertEquals("3001", closed.getCode());

        pay.findViewById(R.id.tv_unicom_buy).performClick();
        waitUntil(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Intent reader = shadowOf(pay).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(2, reader.getIntExtra("extra_chapter_id", -1));

        assertEquals("1", UnicomApiUtil.getUnicomSeriesPaysSate("U1001", token).getSeries_pay_state());
        ContentTextInfoUnicom text = UnicomApiUtil.getUnicomContentTextInfo("U1001", token, "", "1", "3");
        assertEquals("0000", text.getCode());
        BookCatalogUnicom catalog = UnicomApiUtil.getUnicomBookCatalog("U1001", token, "1", "20", "1");
        assertEquals("0000", catalog.getCode());
        assertEquals("1003", UnicomApiUtil.getUnicomBindStateInfo(token).getBind_state());
    }
}
