/*
 * Applies the reply to the batch sync sent by BookmarkSyncManager.syncBookMarks. Each reply item
 * points back to an entry of the sent list by position. An accepted delete removes the row; any
 * other accepted item gets the server id and status 1. The caller's runnable runs after the loop
 * if it has not been cleared.
 */
package app.bookmark;

import android.support.annotation.Nullable;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.List;

import app.bookmark.store.BookMarkDao;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.BookMarkResponse;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class SyncBookmarksCallback extends GsonCallback<List<BookMarkResponse>> {
    final SoftReference<Runnable> runnableRef;
    final String userId;
    /**
     * The exact list that was sent, holding BookMarkResponse items; reply positions index into it.
     */
    final List bookMarks;
    final BookmarkSyncManager owner;
    @Override
    public void onSuccess(boolean isFromCache, List<BookMarkResponse> bookMarkInfos, Request request, @Nullable Response response) {

        if (bookMarkInfos != null && !bookMarkInfos.isEmpty()) {
            for (int i = 0; i < bookMarkInfos.size(); ++i) {
                BookMarkResponse bookMarkInfo = bookMarkInfos.get(i);
                int clientTagId = bookMarkInfo.getClientTagId();
                // clientTagId is a position in bookMarks. Out-of-range values, such as 5 for a
                // list of 3, are skipped instead of throwing.
                if (clientTagId < 0 || clientTagId >= bookMarks.size()) {
                    continue;
                }
                BookMarkResponse bookmarkInput = (BookMarkResponse) bookMarks.get(clientTagId);
                // Only items whose reply action is "true" are applied; the action that was sent
                // then chooses between delete and update.
                if (bookMarkInfo.getAction().equals("true")) {
                    if (bookmarkInput.getAction().equals("delete")) {
                        BookMarkDao.getInstance(App.getInstance()).removeBookMark(bookmarkInput.toBookMark());
                    } else {
                        BookMark b = bookmarkInput.toBookMark();
                        b.setBookmarkID(bookMarkInfo.getUserBookTagId());
                        b.setUserID(userId);
                        b.setStatus(1);
                        BookMarkDao.getInstance(App.getInstance()).updateBookMark(b);
                    }
                }
            }
            // Reached only when the reply list was non-empty, so an empty or null reply never
            // calls the runnable.
            Runnable r = runnableRef.get();
            if (null != r) {
                r.run();
            }
        }
    }

    SyncBookmarksCallback(BookmarkSyncManager owner, Type dataType, List bookMarks, String userId, SoftReference<Runnable> runnableRef) {
        super(dataType);
        this.owner = owner;
        this.bookMarks = bookMarks;
        this.userId = userId;
        this.runnableRef = runnableRef;
    }
}
