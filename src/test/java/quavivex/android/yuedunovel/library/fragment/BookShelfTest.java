/*
 * Tests the bookshelf fragment inside `MainActivity`, with bookmarks written straight into
 * `BookmarkDao`. The tests cover a guest shelf downloading a tapped book and deleting it locally,
 * a visitor login that moves guest books to the new user and deletes through the server,
 * drag-to-edit reordering, and DAO reads racing writes. "000000" is the user id under which guest
 * bookmarks are stored. The tests send "update_bookshelf" broadcasts to make the shelf reload and
 * wait on its adapter before asserting; `find` locates the fragment among those the activity
 * holds.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.http.okhttp.okhttpserver.download.DownloadManager;
import android.widget.FrameLayout;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import app.bookmark.store.BookmarkDao;
import app.io.PreferenceUtils;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.MainActivity;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.reader.ReaderUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class BookShelfTest extends AppTestCase {

    @Test
    public void guestShelfDownloadsATappedBookAndDeletesLocally() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookMark mark = new BookMark();
        mark.setUserID("000000");
        mark.setContentID("10001");
        mark.setContentName("星河剑影");
        mark.setFilePath("http://203.0.113.10:8081/gdcdreader/book/10001/epub?userId=");
        BookmarkDao.getInstance(main).addBookmark(mark);
        // Lets the download run without Wi-Fi.
        PreferenceUtils.put(main, "ONLY_WIFI_PATH", false);

        main.navigation.selectTab(0);
        final BookShelfFragment shelf = find(main);
        // Reloads the shelf so it picks up the bookmark just written to the DAO.
        main.sendBroadcast(new Intent("update_bookshelf"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shelf.mAdapter.getData().size() > 0;
            }
        });
        assertEquals(1, shelf.mAdapter.getData().size());

        // `onItemClick` is called directly with a throwaway view; position 0 is the only book on
        // the shelf.
        shelf.onItemClick(new FrameLayout(main), 0);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one task must exist, the one the tap started, and it must reach state 4.
                return DownloadManager.getInstance(null).getAllTask().size() == 1
                        && DownloadManager.getInstance(null).getAllTask().get(0).getState() == 4;
            }
        });
        assertTrue(ReaderUtils.isEpubDownloaded("10001"));

        // In edit mode the same click selects the book instead of opening it, so `deleteSelected`
        // removes it from both the adapter and the DAO.
        shelf.setEditMode(true);
        shelf.onItemClick(new FrameLayout(main), 0);
        shelf.deleteSelected();
        assertEquals(0, shelf.mAdapter.getData().size());
        assertEquals(0, BookmarkDao.getInstance(main).getBookmarks("000000").size());
    }

    @Test
    public void loginMergesGuestBooksAndDeleteGoesThroughTheServer() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BookMark mark = new BookMark();
        mark.setUserID("000000");
        mark.setContentID("10002");
        mark.setContentName("都市狂龙");
        mark.setStatus(-1);
        BookmarkDao.getInstance(main).addBookmark(mark);
        main.navigation.selectTab(0);
        final BookShelfFragment shelf = find(main);

        // After the visitor login the guest book is expected on the shelf under the new user id,
        // and no longer under "000000".
        final String userId = loginAsVisitor();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shelf.mAdapter.getData().size() == 1;
            }
        });
        assertEquals(userId, ((BookMark) shelf.mAdapter.getItem(0)).getUserID());
        assertEquals(0, BookmarkDao.getInstance(main).getBookmarks("000000").size());

        main.sendBroadcast(new Intent("update_bookshelf"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BookMark saved = BookmarkDao.getInstance(main).findBookmark("10002", userId);
                // Waits until the saved row has a non-empty bookmark id, so the later delete has
                // one to send to the server.
                return saved != null && saved.getBookmarkID() != null && !saved.getBookmarkID().isEmpty();
            }
        });
        // Reloads again so the adapter's row carries the bookmark id saved above before it is
        // selected and deleted.
        main.sendBroadcast(new Intent("update_bookshelf"));
        shelf.setEditMode(true);
        shelf.onItemClick(new FrameLayout(main), 0);
        shelf.deleteSelected();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BookmarkDao.getInstance(main).getBookmarks(userId).isEmpty();
            }
        });
        assertEquals(0, shelf.mAdapter.getData().size());
    }

    @Test
    public void draggedBookEntersEditModeAndMovesToTheFront() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String id : new String[]{"10001", "10002"}) {
            BookMark mark = new BookMark();
            mark.setUserID("000000");
            mark.setContentID(id);
            // 10002 has the newer read time and is expected first on the shelf.
            mark.setRecentReadTime("10001".equals(id) ? "2020-01-01 00:00:00" : "2021-01-01 00:00:00");
            BookmarkDao.getInstance(main).addBookmark(mark);
        }
        main.navigation.selectTab(0);
        final BookShelfFragment shelf = find(main);
        main.sendBroadcast(new Intent("update_bookshelf"));
        final RecyclerView grid = (RecyclerView) shelf.getView().findViewById(R.id.rv_base);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.findViewHolderForAdapterPosition(1) != null;
            }
        });
        assertEquals("10002", ((BookMark) shelf.mAdapter.getItem(0)).getContentID());

        RecyclerView.ViewHolder older = grid.findViewHolderForAdapterPosition(1);
        // The drag listener is driven directly on the older book's holder; entering edit mode sets
        // `editStatus` to 1.
        shelf.mAdapter.getDragListener().onEditModeEnter(older);
        assertEquals(1, shelf.editStatus);
        // Releasing the dragged book and then reloading is expected to put 10001 first.
        shelf.mAdapter.getDragListener().onItemReleased(older);
        main.sendBroadcast(new Intent("update_bookshelf"));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "10001".equals(((BookMark) shelf.mAdapter.getItem(0)).getContentID());
            }
        });
    }

    @Test
    public void shelfReadWhileAnotherThreadSavesStillFindsTheBook() throws Exception {
        final BookmarkDao dao = BookmarkDao.getInstance(RuntimeEnvironment.getApplication());
        final BookMark mark = new BookMark();
        mark.setUserID("000000");
        mark.setContentID("10001");
        dao.addBookmark(mark);
        // One thread runs 300 updates of the same row while the test thread runs 300 lookups, and
        // every lookup must still find the row.
        Thread upload = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 300; i++) {
                    dao.updateBookmark(mark);
                }
            }
        });
        upload.start();
        for (int i = 0; i < 300; i++) {
            assertNotNull(dao.findBookmark("10001", "000000"));
        }
        // Joins so the writer has finished before the test returns.
        upload.join();
    }

    /**
     * Returns the first `BookShelfFragment` that the support fragment manager holds, and fails
     * with an `AssertionError` when there is none.
     */
    private static BookShelfFragment find(MainActivity main) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BookShelfFragment) {
                return (BookShelfFragment) fragment;
            }
        }
        throw new AssertionError("no bookshelf");
    }
}
