package quavivex.android.yuedunovel.library.reader;

import android.app.Dialog;
import android.os.Looper;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.catalog.CatalogItem;
import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;
import reader.dialog.ChapterBuyDialog;
import reader.dialog.ReaderBuyDialog;
import quavivex.android.yuedunovel.library.activity.RechargeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderPurchaseTest extends AppTestCase {

    /** Taps a chapter of the catalogue and returns the dialog that shows then. */
    private static Dialog openChapter(ReaderActivity reader, int index) {
        ArrayList<CatalogItem> items = reader.mReadView.getChapterList();
        reader.mReadView.openChapter(items.get(index), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void paidChapterOpensOnlyOnceBoughtAndTheNextIsBoughtAutomatically() throws Exception {
        Extras.login("8001");
        int balance = Extras.balance("8001");
        ReaderActivity reader = Extras.openReader(10002);
        Dialog dialog = openChapter(reader, 2);
        assertTrue(String.valueOf(dialog), dialog instanceof ChapterBuyDialog && dialog.isShowing());
        assertEquals("the paid chapter stays closed", 0, reader.mReadView.getCurChapterIndex());
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> reader.mReadView.getCurChapterIndex() == 2 && !reader.mReadView.isLoading());
        assertEquals(balance - 20, Extras.balance("8001"));

        // the box "buy the next chapters automatically" was left checked
        assertEquals(dialog, openChapter(reader, 3));
        waitUntil(() -> reader.mReadView.getCurChapterIndex() == 3 && !reader.mReadView.isLoading());
        assertEquals(balance - 40, Extras.balance("8001"));
        assertEquals(balance - 40, UserManager.getInstance().getAccount().getIntBalance());
    }

    @Test
    public void wholeBookIsBoughtInTheReaderOrLeadsToRecharge() throws Exception {
        Extras.loginAsVisitor();
        ReaderActivity poor = Extras.openReader(10003);
        Dialog dialog = openChapter(poor, 1);
        assertTrue(dialog instanceof ReaderBuyDialog);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("a short balance leads to recharge", RechargeActivity.class.getName(),
                shadowOf(poor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, poor.mReadView.getCurChapterIndex());
        poor.finish();

        Extras.login("8001");
        int balance = Extras.balance("8001");
        ReaderActivity reader = Extras.openReader(10003);
        dialog = openChapter(reader, 1);
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> reader.mReadView.getCurChapterIndex() == 1 && !reader.mReadView.isLoading());
        assertEquals(balance - 50, Extras.balance("8001"));
        assertFalse(reader.isBuyDialogShowing);
    }
}
