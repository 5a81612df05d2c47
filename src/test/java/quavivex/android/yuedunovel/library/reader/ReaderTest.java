/*
 * Drives the reader end to end under Robolectric: a book is fetched from its detail page and
 * opened, then paged with volume keys and taps, restyled from the menu, moved by seek bar and
 * catalogue, closed and reopened at the saved place, or refused when it cannot be read. The static
 * helpers are shared with the other reader tests: openFromDetail yields a ready reader, settle and
 * awaitChapter wait on mReadView's loading flag, chapter index and page text, tap sends a down/up
 * pair at a fraction of the window, and openMenu taps the page centre. Most tests dismiss help_lay
 * first so their taps and keys reach the page.
 */
package quavivex.android.yuedunovel.library.reader;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;

import app.io.PreferenceUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.bookmark.store.BookmarkDao;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.BookCatalogActivity;
import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader: a book downloaded from the book detail opens, lays out, turns pages and keeps its place. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest extends AppTestCase {

    /** Opens the book detail, downloads the book with its read button and follows into the reader. */
    static ActivityController<ReaderActivity> openFromDetail(int bookId) throws Exception {
        // ONLY_WIFI_PATH is set to false before the detail page starts, so a value left by another
        // test cannot change how the download runs.
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "ONLY_WIFI_PATH", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EbookInfoActivity.class).putExtra("bookId", bookId);
        final EbookInfoActivity detail = Robolectric.buildActivity(EbookInfoActivity.class, intent).setup().get();
        // pb_load serves as the read button here; the wait until it is shown means the detail page
        // has loaded the book.
        final View read = detail.findViewById(R.id.pb_load);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return read.isShown();
            }
        });
        read.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        // Robolectric records the intent but does not launch the activity, so the reader is built
        // from that intent and brought through setup here.
        ActivityController<ReaderActivity> reader = Robolectric.buildActivity(ReaderActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        settle(reader.get());
        return reader;
    }

    /** Waits until the reader shows a laid-out page. */
    static void settle(final ReaderActivity reader) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three must hold: initialisation done, no layout in progress, and a current
                // page that is not null.
                return reader.isInit && !reader.mReadView.isLoading() && reader.mReadView.getCurPageContent() != null;
            }
        });
    }

    /** Waits until the reader shows a page of the chapter. */
    static void awaitChapter(final ReaderActivity reader, final int chapter) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The length check skips the empty page that can exist while a new chapter is
                // still being laid out.
                return !reader.mReadView.isLoading() && reader.mReadView.getCurChapterIndex() == chapter
                        && reader.mReadView.getCurPageContent().length() > 0;
            }
        });
    }

    static void tap(ReaderActivity reader, float xPart, float yPart) {
        View root = reader.getWindow().getDecorView();
        // Positions are fractions of the decor view, so on a 1080 by 1920 window the pair (0.1,
        // 0.5) becomes (108, 960).
        float x = root.getWidth() * xPart;
        float y = root.getHeight() * yPart;
        long now = SystemClock.uptimeMillis();
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events land on the same point, and the up event is dated 50 ms after the down, so
        // the reader sees a short tap rather than a drag.
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void opensDownloadedBookAndTurnsPages() throws Exception {
        ReaderActivity reader = openFromDetail(10001).get();
        assertTrue(reader.mReadView.getCurPageContent().contains("第一章 古剑山村少年林川"));
        // the help overlay goes on the first tap
        reader.findViewById(R.id.help_lay).performClick();
        // On the first page volume-up does not turn back; it shows the first-page toast.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(reader.getString(R.string.is_the_first_page_tip), ShadowToast.getTextOfLatestToast());

        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("the page curls before it changes", 0, reader.mReadView.getCurChapterIndex());
        awaitChapter(reader, 1);
        assertTrue(reader.mReadView.getCurPageContent().startsWith("第二章"));

        // A tap at the left edge turns back to chapter 0, and a tap near the bottom right turns
        // forward again.
        tap(reader, 0.1f, 0.5f);
        awaitChapter(reader, 0);
        tap(reader, 0.9f, 0.9f);
        awaitChapter(reader, 1);
    }

    /** Shows the menu with a tap in the middle of the page. */
    static ReaderMenu openMenu(ReaderActivity reader) throws Exception {
        final ReaderMenu menu = reader.mReaderMenuPopWin;
        // The centre of the page opens the menu, while taps near the edges turn pages.
        tap(reader, 0.5f, 0.5f);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menu.isShowing();
            }
        });
        return menu;
    }

    @Test
    public void menuRelaysOutAndRepaints() throws Exception {
        ReaderActivity reader = openFromDetail(10001).get();
        reader.findViewById(R.id.help_lay).performClick();
        ReaderMenu menu = openMenu(reader);
        menu.selectText.performClick();
        ReaderSettings settings = ReaderSettings.getInstance(reader);
        // Starting from the saved level L the loop clicks 10 - L times; the test expects that to
        // reach the maximum, shown by the toast and the disabled button.
        for (int i = settings.getFontSizeLevel(); i < 10; i++) {
            menu.fontLargeButton.performClick();
        }
        assertEquals(reader.getString(R.string.reader_menu_item_font_size_max_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.fontLargeButton.isEnabled());
        // Clicking until the button disables itself reaches the minimum whatever the start level.
        while (menu.fontSmallButton.isEnabled()) {
            menu.fontSmallButton.performClick();
        }
        assertEquals(reader.getString(R.string.reader_menu_item_font_size_min_tip), ShadowToast.getTextOfLatestToast());

        // fontFtButton converts the page's characters and fontJtButton converts them back; each
        // change forces a new layout, hence settle before the page is read.
        menu.fontFtButton.performClick();
        settle(reader);
        assertTrue(reader.mReadView.getCurPageContent(), reader.mReadView.getCurPageContent().contains("古劍"));
        menu.fontJtButton.performClick();
        settle(reader);
        assertTrue(reader.mReadView.getCurPageContent().contains("古剑"));

        int day = reader.mReadView.getPageBackgroundColor();
        menu.modelText.performClick();
        assertTrue(reader.mReadView.isNightMode());
        int night = reader.mReadView.getPageBackgroundColor();
        assertNotEquals(day, night);
        menu.modelText.performClick();
        assertEquals(day, reader.mReadView.getPageBackgroundColor());
        AbsListView backgrounds = (AbsListView) menu.getContentView().findViewById(R.id.reader_background);
        // Choosing background item 2 must give a colour other than the day default.
        backgrounds.performItemClick(null, 2, 2);
        assertNotEquals(day, reader.mReadView.getPageBackgroundColor());

        SeekBar brightness = (SeekBar) menu.getContentView().findViewById(R.id.brightness_seek);
        // Brightness progress 10 must put the window brightness below 0.5.
        brightness.setProgress(10);
        assertTrue(reader.getWindow().getAttributes().screenBrightness < 0.5f);
    }

    @Test
    public void jumpsToPageAndReturns() throws Exception {
        ReaderActivity reader = openFromDetail(10001).get();
        reader.findViewById(R.id.help_lay).performClick();
        // The whole book is laid out first, so the seek bar's maximum refers to the last chapter.
        awaitLaidOut(reader);
        ReaderMenu menu = openMenu(reader);
        SeekBar seek = (SeekBar) menu.getContentView().findViewById(R.id.jump_page_seek);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        // setProgress does not call the tracking callbacks, so start and stop are invoked by hand
        // around it to act as a drag.
        drag.onStartTrackingTouch(seek);
        seek.setProgress(seek.getMax());
        drag.onStopTrackingTouch(seek);
        int last = reader.mReadView.getChapterList().size() - 1;
        awaitChapter(reader, last);
        // The return button goes back to the place before the jump, which is chapter 0.
        menu.getContentView().findViewById(R.id.return_to_pre_page_but).performClick();
        awaitChapter(reader, 0);
    }

    /** Waits until every chapter is laid out, so the page count covers the book. */
    static void awaitLaidOut(final ReaderActivity reader) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The layout is done once the chapter progress reaches its maximum; with a maximum
                // of 0 this holds at once.
                return reader.mReadView.getLayoutChapterProgress() >= reader.mReadView.getLayoutChapterMax();
            }
        });
    }

    @Test
    public void catalogOpensChosenChapter() throws Exception {
        ReaderActivity reader = openFromDetail(10001).get();
        reader.findViewById(R.id.help_lay).performClick();
        ReaderMenu menu = openMenu(reader);
        menu.getContentView().findViewById(R.id.tv_menu_catalog).performClick();
        assertTrue(reader.mCatalogLay.isShown());
        // The marks list is the catalogue layout's last child.
        ListView list = (ListView) reader.mCatalogLay.getChildAt(reader.mCatalogLay.getChildCount() - 1);
        // Adapter item 2 is the third chapter's title, which the click below must open.
        assertEquals("第三章 入门", list.getAdapter().getItem(2));
        list.performItemClick(null, 2, 2);
        awaitChapter(reader, 2);
        assertFalse(reader.mCatalogLay.isShown());
        assertTrue(reader.mReadView.getCurPageContent(), reader.mReadView.getCurPageContent().startsWith("第三章"));
    }

    @Test
    public void leavingSavesPositionAndReopeningReturnsThere() throws Exception {
        ActivityController<ReaderActivity> controller = openFromDetail(10001);
        ReaderActivity reader = controller.get();
        reader.findViewById(R.id.help_lay).performClick();
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        awaitChapter(reader, 1);
        // Going through the controller runs the real pause, stop and destroy callbacks, where the
        // position is saved.
        controller.pause().stop().destroy();

        // The saved place is looked up by book id and by the current user id, or the guest id when
        // nobody is logged in.
        BookMark mark = BookmarkDao.getInstance(App.getInstance()).findBookmark("10001", reader.getUserIdOrGuest());
        assertNotNull(mark);
        assertEquals(1, mark.getChapterID());
        assertNotNull(mark.getRecentReadTime());
        boolean told = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The OR-assignment keeps told true once any recorded broadcast carries the
            // update_bookshelf action.
            told |= "update_bookshelf".equals(sent.getAction());
        }
        assertTrue(told);

        // Reopening with the same intent must restore chapter 1 from the saved mark.
        ReaderActivity reopened = Robolectric.buildActivity(ReaderActivity.class, reader.getIntent()).setup().get();
        settle(reopened);
        assertEquals(1, reopened.mReadView.getCurChapterIndex());
    }

    @Test
    public void bookCatalogueOpensChosenChapter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EbookInfoActivity.class).putExtra("bookId", 10001);
        final EbookInfoActivity detail = Robolectric.buildActivity(EbookInfoActivity.class, intent).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.pb_load).isShown();
            }
        });
        detail.findViewById(R.id.tv_catalog).performClick();
        final BookCatalogActivity catalogue = (BookCatalogActivity) follow(detail);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The test waits until the fourth chapter's title is on screen, so the catalogue's
                // rows are bound before one is tapped.
                return screenText(catalogue.mRecycleView).contains("第四章 剑心");
            }
        });
        // Child 2 is the third row, so the reader must open at chapter index 2.
        catalogue.mRecycleView.getChildAt(2).performClick();
        ReaderActivity reader = (ReaderActivity) follow(catalogue);
        awaitChapter(reader, 2);
        assertTrue(reader.mReadView.getCurPageContent(), reader.mReadView.getCurPageContent().startsWith("第三章 入门"));
    }

    @Test
    public void bookThatCannotBeReadClosesTheReader() throws Exception {
        ReaderBookInfo missing = new ReaderBookInfo();
        missing.setBookId("99999");
        // Only the book id 99999 is set; the reader is started with the application context and
        // its intent is then taken from the shadow application.
        ReaderActivity.start(RuntimeEnvironment.getApplication(), missing);
        final ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reader.isFinishing();
            }
        });
        // The reader has to finish by itself and show this toast for a book that cannot be opened.
        assertEquals("书籍打开失败", ShadowToast.getTextOfLatestToast());
    }
}
