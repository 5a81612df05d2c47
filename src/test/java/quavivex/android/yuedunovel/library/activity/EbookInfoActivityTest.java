/*
 * Exercises the book detail screen for books requested by id. It checks the screen's text, tags,
 * comments and related books, adding a book to the shelf, VIP and per-chapter pricing, the read
 * button's look while downloading, online reading versus downloading the epub, the expandable
 * introduction, and the entry links to other screens. `open` is the common start: it launches the
 * screen with a `bookId` extra and returns only once `is_vipBook` is non-zero and the tag row has
 * children. Comments and related books fill separately, so tests that need them wait again.
 * Answers arrive asynchronously, so each assertion follows a `waitUntil` on the field or view it
 * reads.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.bookmark.store.BookmarkDao;
import app.io.PreferenceUtils;
import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.reader.ReaderActivity;
import quavivex.android.yuedunovel.library.reader.ReaderUtils;
import quavivex.android.yuedunovel.library.widget.ExpandableTextView;
import quavivex.android.yuedunovel.library.widget.ProgressBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EbookInfoActivityTest extends AppTestCase {

    /**
     * Starts the detail screen for one book and blocks until both its VIP flag and its tag row are
     * filled, so callers can read price, labels and VIP state straight away.
     */
    static EbookInfoActivity open(int bookId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EbookInfoActivity.class);
        i.putExtra("bookId", bookId);
        final EbookInfoActivity a = Robolectric.buildActivity(EbookInfoActivity.class, i).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.is_vipBook != 0 && a.ll_bookLabel.getChildCount() > 0;
            }
        });
        return a;
    }

    @Test
    public void showsBookWithTagsCommentsAndRelatedBooks() throws Exception {
        final EbookInfoActivity a = open(10001);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The comment list and the related-books pager fill after `open` returns, so both
                // are awaited before the whole screen's text is read.
                return ((LinearLayout) a.findViewById(R.id.ll_comments)).getChildCount() > 0 && screenText(a.gvp_recomm).contains("都市狂龙");
            }
        });
        String text = screenText(a.getWindow().getDecorView());
        assertTrue(text, text.contains("星河剑影") && text.contains("作者：云中客") && text.contains("价格：免费"));
        assertTrue(text, text.contains("热血") && text.contains("修仙"));
        assertTrue(text, text.contains("古剑的设定很有意思！") && text.contains("都市狂龙"));
        // The detail screen shows at most three comments, however many the book has.
        assertTrue(((LinearLayout) a.findViewById(R.id.ll_comments)).getChildCount() <= 3);
    }

    /** Book detail closed before its answers arrive: the late answer fills the closed screen without a crash. */
    @Test
    public void closedBeforeItsAnswersArrive() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EbookInfoActivity.class);
        i.putExtra("bookId", 10001);
        // The screen is only created, started and resumed here rather than set up, so the test can
        // pause, stop and destroy it by hand before any answer lands.
        ActivityController<EbookInfoActivity> screen = Robolectric.buildActivity(EbookInfoActivity.class, i)
                .create().start().resume();
        final EbookInfoActivity a = screen.get();
        screen.pause().stop().destroy();
        // Waiting after destroy shows the late answer still runs, and the text check shows it
        // wrote into the destroyed screen's views without throwing.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.is_vipBook != 0;
            }
        });
        assertTrue(screenText(a.getWindow().getDecorView()).contains("星河剑影"));
    }

    @Test
    public void addsPaidBookToShelfButVipBookNeedsNoPurchase() throws Exception {
        StoreLogin.visitor();
        EbookInfoActivity a = open(10003);
        TextView buy = (TextView) a.findViewById(R.id.tv_buy);
        assertEquals("加入书架", buy.getText().toString());
        buy.performClick();
        assertEquals("已添加到书架", buy.getText().toString());
        // The bookmark is looked up under whatever user id is current after
        // `StoreLogin.visitor()`.
        assertNotNull(BookmarkDao.getInstance(a).findBookmark("10003", UserManager.getInstance().getUserId()));
        // The shelf is told to reload through an "update_bookshelf" broadcast, and the test checks
        // that one was sent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toString().contains("update_bookshelf"));

        final EbookInfoActivity vip = open(10002);
        // Waits for the exact value 1, the value on which the buy click takes its VIP branch.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return vip.is_vipBook == 1;
            }
        });
        vip.findViewById(R.id.tv_buy).performClick();
        assertEquals("该书是Vip书籍,不需要购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void perChapterBookShowsItsChapterPrice() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EbookInfoActivity.class).putExtra("bookId", 10006);
        final EbookInfoActivity a = Robolectric.buildActivity(EbookInfoActivity.class, i).setup().get();
        // Only the price label is read, so the wait covers the VIP flag alone instead of going
        // through `open`'s tag-row wait.
        waitUntil(() -> a.is_vipBook != 0);
        assertEquals("价格：20阅币/章", ((TextView) a.findViewById(R.id.tv_bookPrice)).getText().toString());
    }

    /** A free book's read button is a solid orange bar under its white label; downloading, a light track fills. */
    @Test
    public void readButtonIsAnOrangeBarThatFillsWhileDownloading() throws Exception {
        ProgressBar bar = (ProgressBar) open(10004).findViewById(R.id.pb_load);
        assertFalse(bar.isIndeterminate());
        LayerDrawable look = (LayerDrawable) bar.getProgressDrawable();
        GradientDrawable track = (GradientDrawable) look.findDrawableByLayerId(android.R.id.background).getCurrent();
        // Before any download the background layer is the solid orange, 0xfffc4801.
        assertEquals(0xfffc4801, track.getColor().getDefaultColor());
        // After `showPercentage` and a progress value, the background layer switches to the light
        // track.
        bar.showPercentage();
        bar.setProgress(40);
        // The layer's current drawable is fetched again because it changes with the bar's state;
        // the earlier reference would still be the orange one.
        track = (GradientDrawable) look.findDrawableByLayerId(android.R.id.background).getCurrent();
        assertEquals(0xfff2f2f2, track.getColor().getDefaultColor());
        // Drawable levels run from 0 to 10000, so 4000 is 40 percent, which matches
        // `setProgress(40)` when the bar's maximum is 100.
        assertEquals(4000, look.findDrawableByLayerId(android.R.id.progress).getLevel());
    }

    @Test
    public void readsOnlineWithoutWifiElseDownloadsEpubThenReads() throws Exception {
        // Removes any epub left by another test so both download checks start from nothing.
        ReaderUtils.deleteEpubFile("10004");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected mobile network rather than Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        EbookInfoActivity online = open(10004);
        online.findViewById(R.id.pb_load).performClick();
        assertTrue(awaitNext(online) instanceof ReaderActivity);
        // With ONLY_WIFI_PATH not yet set to false, the click on mobile data opens the reader
        // without downloading the epub.
        assertFalse(ReaderUtils.isEpubDownloaded("10004"));

        // Once ONLY_WIFI_PATH is false, the same click downloads the epub before opening the
        // reader.
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "ONLY_WIFI_PATH", false);
        final EbookInfoActivity a = open(10004);
        a.findViewById(R.id.pb_load).performClick();
        Activity reader = awaitNext(a);
        assertTrue(reader instanceof ReaderActivity);
        assertTrue(ReaderUtils.isEpubDownloaded("10004"));
        // Falls back to "000000", the user id under which the shelf tests store guest bookmarks,
        // when no user is logged in.
        assertNotNull(BookmarkDao.getInstance(a).findBookmark("10004", a.getCurrentUserId() == null ? "000000" : a.getCurrentUserId()));
    }

    @Test
    public void introductionSetAgainWhileItExpandsStaysCollapsed() throws Exception {
        EbookInfoActivity a = open(10001);
        final ExpandableTextView intro = (ExpandableTextView) a.findViewById(R.id.tv_book_descript);
        // Twelve lines, well over the four the wait below requires, so the introduction has
        // something to expand.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            text.append("简介第").append(i).append("行\n");
        }
        intro.setText(text);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until layout has settled, so the line count is real before the click.
                return intro.getTextView().getLineCount() > 4 && !intro.isLayoutRequested();
            }
        });
        intro.getTextView().performClick();
        // The 100 ms idle is far shorter than the 1000 ms that follows, so the second `setText`
        // arrives while the click's effect is still in flight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        intro.setText(text);
        // The long idle lets any pending animation finish before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(0, intro.getState());
    }

    @Test
    public void entriesStartTheirScreensAndResultsCount() throws Exception {
        StoreLogin.visitor();
        EbookInfoActivity a = open(10001);
        // `ids` and `screens` are parallel arrays: entry i must start `screens[i]`, so both arrays
        // need the same length and order.
        int[] ids = {R.id.ll_month, R.id.ll_flower, R.id.ll_reward, R.id.tv_feedback, R.id.tv_commentMore};
        Class<?>[] screens = {MonthlyActivity.class, FlowerActivity.class, RewardActivity.class,
                FeedbackActivity.class, CommentListActivity.class};
        for (int i = 0; i < ids.length; i++) {
            View entry = a.findViewById(ids[i]);
            assertNotNull(screens[i].getSimpleName(), entry);
            entry.performClick();
            // Robolectric's `getNextStartedActivity` removes the intent it returns, so each loop
            // pass sees only what its own click started.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // Delivers a result as if `MonthlyActivity` had returned an `addCount` of 2, and the label
        // is expected to read 8 with that 2 counted in.
        shadowOf(a).receiveResult(new Intent(a, MonthlyActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("addCount", 2));
        assertEquals("8张", ((TextView) a.findViewById(R.id.tv_monthCount)).getText().toString());
    }
}
