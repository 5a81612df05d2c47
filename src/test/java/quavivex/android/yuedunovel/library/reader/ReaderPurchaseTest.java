/*
 * Checks paid content in the reader. A chapter that must be bought shows a purchase dialog; buying
 * it charges the account and opens the chapter, and auto-buy then opens the next chapter without
 * asking. A book opened past its end stops at the last chapter with a buy prompt, and a whole-book
 * purchase leads to recharge on a short balance and succeeds otherwise. openChapter opens a
 * chapter directly on the read view and returns the latest dialog, and openCatalogChapter starts
 * BookCatalogActivity and taps a row. Balances are read from the server through Extras.account
 * before and after, so each charge is checked as an exact difference.
 */
package quavivex.android.yuedunovel.library.reader;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import app.catalog.CatalogItem;
import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;
import reader.dialog.ChapterBuyDialog;
import reader.dialog.EbookBuyDialog;
import reader.dialog.ReaderBuyDialog;
import quavivex.android.yuedunovel.library.activity.BookCatalogActivity;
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
        // After 100 ms of looper time the most recent dialog Robolectric recorded is returned;
        // when no new dialog appears this is still the previous one, which the auto-buy check
        // allows for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the book's catalogue from its detail page and taps a chapter. */
    private static BookCatalogActivity openCatalogChapter(int bookId, int index) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCatalogActivity.class)
                .putExtra("BookInfo", Extras.bookInfo(bookId)).putExtra("is_vipBook", 2);
        BookCatalogActivity catalog = Robolectric.buildActivity(BookCatalogActivity.class, intent).setup().get();
        RecyclerView list = find(catalog.getWindow().getDecorView());
        // The wait lasts until the list has more rows than index, so getChildAt(index) exists
        // before it is clicked.
        waitUntil(() -> list.getChildCount() > index);
        list.getChildAt(index).performClick();
        // Runs the tasks posted by the click, such as showing a dialog or starting the next
        // activity, before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return catalog;
    }

    /**
     * Depth-first search that returns the first RecyclerView found, or null when there is none;
     * for a view that is not a ViewGroup the loop condition fails at once.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void paidChapterOpensOnlyOnceBoughtAndTheNextIsBoughtAutomatically() throws Exception {
        Extras.login("8001");
        int balance = Extras.account("8001").getIntBalance();
        ReaderActivity reader = Extras.openReader(10006);
        // Chapter 2 of book 10006 is paid: opening it shows ChapterBuyDialog and the reader stays
        // on chapter 0 until the purchase.
        Dialog dialog = openChapter(reader, 2);
        assertTrue(dialog instanceof ChapterBuyDialog && dialog.isShowing());
        assertEquals("the paid chapter stays closed", 0, reader.mReadView.getCurChapterIndex());
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> reader.mReadView.getCurChapterIndex() == 2 && !reader.mReadView.isLoading());
        // One chapter costs 20 here, so one purchase lowers the server balance by 20 and two
        // purchases lower it by 40.
        assertEquals(balance - 20, Extras.account("8001").getIntBalance());

        // the box "buy the next chapters automatically" was left checked
        Dialog next = openChapter(reader, 3);
        // Passes if no new dialog appeared, so getLatestDialog still returns the first one, or if
        // whatever appeared is not a chapter purchase dialog.
        assertTrue("bought without asking", next == dialog || !(next instanceof ChapterBuyDialog));
        waitUntil(() -> reader.mReadView.getCurChapterIndex() == 3 && !reader.mReadView.isLoading());
        assertEquals(balance - 40, Extras.account("8001").getIntBalance());
        // The account cached in UserManager must show the same balance as the server after the
        // automatic purchase.
        assertEquals(balance - 40, UserManager.getInstance().getAccount().getIntBalance());
    }

    @Test
    public void paidBookOpenedPastItsLastChapterAsksToBuyIt() throws Exception {
        Extras.loginAsVisitor();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderActivity.class)
                .putExtra("extra_book", ReaderBookInfo.fromBookInfo(Extras.bookInfo(10006), "1", true, true, 0))
                .putExtra("extra_chapter_id", 99);
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, intent).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ChapterBuyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("the last chapter", 3, reader.mReadView.getCurChapterIndex());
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
        // With the purchase sent to recharge, the reader must not move off chapter 0.
        assertEquals(0, poor.mReadView.getCurChapterIndex());
        poor.finish();
        // the catalogue of the book detail offers the whole book as well
        BookCatalogActivity catalog = openCatalogChapter(10003, 1);
        Dialog bookDialog = ShadowDialog.getLatestDialog();
        assertTrue(bookDialog instanceof EbookBuyDialog);
        bookDialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());

        // User 8001 has enough balance; the whole book costs 50, which is the drop checked below.
        Extras.login("8001");
        int balance = Extras.account("8001").getIntBalance();
        ReaderActivity reader = Extras.openReader(10003);
        dialog = openChapter(reader, 1);
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> reader.mReadView.getCurChapterIndex() == 1 && !reader.mReadView.isLoading());
        assertEquals(balance - 50, Extras.account("8001").getIntBalance());
        assertFalse(reader.isBuyDialogShowing);
        // once owned, the catalogue opens the chapter in the reader
        catalog = openCatalogChapter(10003, 2);
        assertEquals(ReaderActivity.class.getName(), shadowOf(catalog).getNextStartedActivity().getComponent().getClassName());
    }
}
