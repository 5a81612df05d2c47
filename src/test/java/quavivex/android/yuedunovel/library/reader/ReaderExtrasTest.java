/*
 * Exercises the reader's extra features: bookmarks toggled from the menu and listed in the
 * catalogue, notes synced with the book server, and read-aloud with its highlighting, speed
 * setting and automatic chapter turns. The private helpers advance the main looper's clock, open
 * the reader menu and look up its views by resource id, so each test clicks and then checks the
 * activity's fields. Syncs are confirmed two ways: the server's HTTP endpoints are queried
 * directly through serverGet, and the local stores (BookmarkManager, BookMarkDao, BookmarkStore,
 * DigestRepository) are read to see what reached the device.
 */
package quavivex.android.yuedunovel.library.reader;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import app.bookmark.DigestRepository;
import app.bookmark.store.BookMarkDao;
import app.bookmark.store.BookmarkStore;
import app.bookmark2.BookmarkManager;
import app.speech.SpeechPlayer;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookDigests;
import quavivex.android.yuedunovel.library.bean.BookMark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderExtrasTest extends AppTestCase {

    /**
     * Runs every main-looper task due within the given span of simulated time, so delayed posts
     * such as menu animations or speech steps happen without real waiting.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets 100 ms of looper time pass first, so a menu closed by an earlier click is gone before
     * showMenu runs; the view is then looked up again in the popup's content view, so callers
     * always click the current instance.
     */
    private static View menuButton(ReaderActivity reader, int id) throws Exception {
        idleFor(100);
        reader.showMenu();
        waitUntil(() -> reader.mReaderMenuPopWin.isShowing());
        return reader.mReaderMenuPopWin.getContentView().findViewById(id);
    }

    /** Opens the catalogue from the menu, switches it to the marks and gives the chapter title of each row. */
    private static ListView catalogueMarks(ReaderActivity reader, String... titles) throws Exception {
        menuButton(reader, R.id.tv_menu_catalog).performClick();
        // The catalogue layout's first child is the tab that switches to marks and its second is
        // the list, and this helper depends on that order.
        reader.mCatalogLay.getChildAt(0).performClick();
        ListView list = (ListView) reader.mCatalogLay.getChildAt(1);
        // Under Robolectric a ListView creates no rows without a layout pass; populateItems builds
        // them so getChildCount and getChildAt see every mark.
        shadowOf(list).populateItems();
        assertEquals(titles.length, list.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.bookmark_title_tv)).getText().toString());
        }
        return list;
    }

    /**
     * Fetches a path on the test book server synchronously and returns the whole body as text;
     * callers only test it for substrings.
     */
    private static String serverGet(String path) throws Exception {
        return HttpClient.get("http://203.0.113.10:8081/gdcdreader" + path).execute().body().string();
    }

    @Test
    public void bookmarkToggleAddsRemovesAndSyncsWithTheServer() throws Exception {
        Extras.login("8001");
        ReaderActivity reader = Extras.openReader(10004);
        View mark = menuButton(reader, R.id.menu_mark_btn);
        assertFalse(mark.isSelected());
        mark.performClick();
        assertEquals(1, BookmarkManager.getInstance().getBookmarks().size());
        mark = menuButton(reader, R.id.menu_mark_btn);
        assertTrue(mark.isSelected());
        mark.performClick();
        assertEquals(0, BookmarkManager.getInstance().getBookmarks().size());
        // A third click adds the mark back, so one mark exists when the reader is left and there
        // is something to upload.
        menuButton(reader, R.id.menu_mark_btn).performClick();

        // leaving the reader sends the mark up
        reader.finish();
        // finish() on its own does not drive lifecycle callbacks under Robolectric, so onPause and
        // onDestroy are called directly to run the leave-time sync.
        reader.onPause();
        reader.onDestroy();
        // The test takes the field name userTagId in the server's tag list for user 8001 and book
        // 10004 as proof that the mark was uploaded.
        waitUntil(() -> serverGet("/userBookTag/bookTags?userId=8001&bookId=10004").contains("userTagId"));

        // on a device without the book's marks, opening the book pulls them down
        BookMarkDao dao = BookMarkDao.getInstance(RuntimeEnvironment.getApplication());
        // Every local mark for the book is deleted through BookMarkDao, so the next opening finds
        // none and must fetch from the server; the check then reads through BookmarkStore and
        // expects exactly the one uploaded mark.
        for (BookMark b : dao.queryBookMarksByUserAndContent("8001", "10004")) {
            dao.removeBookMark(b);
        }
        Extras.openReader(10004);
        waitUntil(() -> BookmarkStore.getInstance(RuntimeEnvironment.getApplication()).queryBookmarks("8001", "10004").size() == 1);
    }

    @Test
    public void catalogueListsTheMarksAndOpensTheTappedOnesPage() throws Exception {
        ReaderActivity reader = Extras.openReader(10004);
        menuButton(reader, R.id.menu_mark_btn).performClick();
        // Volume-down turns to the next page, which lands on chapter 1 here, so the second mark
        // belongs to a different chapter than the first.
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        ReaderTest.awaitChapter(reader, 1);
        menuButton(reader, R.id.menu_mark_btn).performClick();
        reader.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        ReaderTest.awaitChapter(reader, 0);

        // Rows follow chapter order, so marks made on chapter 0 and then chapter 1 are expected as
        // chapter 0's title first and chapter 1's title second.
        ListView marks = catalogueMarks(reader, "第一章 入宫", "第二章 宫宴");
        // Tapping row 1 must open chapter 1 and close the catalogue layout.
        marks.performItemClick(marks.getChildAt(1), 1, 1);
        ReaderTest.awaitChapter(reader, 1);
        assertFalse(reader.mCatalogLay.isShown());

        // the mark of this page taken off with the menu's toggle leaves the list
        menuButton(reader, R.id.menu_mark_btn).performClick();
        catalogueMarks(reader, "第一章 入宫");
    }

    @Test
    public void notesAreFetchedWhenNoneAndSyncedOnLeaving() throws Exception {
        Extras.login("8001");
        // The note is created on the server for chapter 0, span 2 to 8, so the device holds none
        // when the reader opens and has to fetch it.
        HttpClient.post("http://203.0.113.10:8081/gdcdreader/note/add").addParam("userId", "8001").addParam("bookId", "10001")
                .addParam("chapterId", "0").addParam("start", "2").addParam("end", "8").addParam("sourceContent", "星河")
                .addParam("noteContent", "好句").execute().close();
        ReaderActivity reader = Extras.openReader(10001);
        DigestRepository notes = DigestRepository.getInstance(RuntimeEnvironment.getApplication());
        waitUntil(() -> notes.listDigests("8001", "10001").size() == 1);
        assertEquals("好句", notes.listDigests("8001", "10001").get(0).getMsg());

        // a note whose upload failed waits for the sync made on leaving
        BookDigests offline = new BookDigests();
        offline.setUserID("8001");
        offline.setContentId("10001");
        offline.setChaptersId(0);
        offline.setPosition(20);
        offline.setCount(4);
        offline.setContent("剑影");
        offline.setMsg("离线写的");
        offline.setStatus(-1);
        offline.setAction(-1);
        // The note is passed to discardDigest with false; the test then expects it on the server
        // only after the reader is left, and finds it by its message text in the note search.
        notes.discardDigest(offline, false);
        reader.finish();
        reader.onPause();
        reader.onDestroy();
        waitUntil(() -> serverGet("/note/search?userId=8001&bookId=10001").contains("离线写的"));
    }

    @Test
    public void readAloudHighlightsSentencesTurnsThePageAndKeepsSettings() throws Exception {
        ReaderActivity reader = ReaderTest.openFromDetail(10001).get();
        // Clicking menu_bandu_btn starts speech; 50 ms of looper time lets the first sentence
        // begin, and speakSpan then holds its highlight.
        menuButton(reader, R.id.menu_bandu_btn).performClick();
        idleFor(50);
        assertTrue(reader.mSpeechManage.isActive());
        assertNotNull("the sentence read is highlighted", reader.speakSpan);
        // The first span is kept so the test can later show the highlight moved to a new object.
        Object first = reader.speakSpan;

        // the voice bar of the menu: a new speed is kept for the next reading and goes on from the next sentence
        SeekBar speed = (SeekBar) menuButton(reader, R.id.voice_speed_sb);
        speed.setProgress(80);
        // setProgress alone does not fire onStopTrackingTouch, so the listener's stop callback is
        // called by hand, which is where the test expects the new speed to take effect.
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        reader.hideMenu();
        idleFor(50);
        assertEquals(1, reader.mSpeechManage.getCurrentIndex());
        assertNotEquals(first, reader.speakSpan);
        // A new SpeechPlayer reads back 80, so the speed was saved rather than held only by the
        // running player.
        assertEquals(80, new SpeechPlayer(reader).getSpeed());

        // the seed's chapters are one page long: reading it out turns to the next chapter
        for (int i = 0; i < 600 && reader.mReadView.getCurChapterIndex() == 0; i++) {
            idleFor(1000);
        }
        assertEquals("the page turns when it is read", 1, reader.mReadView.getCurChapterIndex());
    }

    @Test
    public void readAloudTurnsToTheNextChapterOfABookReadOnline() throws Exception {
        ReaderActivity reader = Extras.openReader(10001);
        menuButton(reader, R.id.menu_bandu_btn).performClick();
        reader.hideMenu();
        // Same wait as the test above, but the book is opened with Extras.openReader rather than
        // downloaded from the detail page.
        for (int i = 0; i < 600 && reader.mReadView.getCurChapterIndex() == 0; i++) {
            idleFor(1000);
        }
        assertEquals("the free book's next chapter opens when the page is read", 1, reader.mReadView.getCurChapterIndex());
    }
}
