/*
 * Singleton with entry points for system bookmarks. A full sync and a refresh each run a task on a
 * new thread, a batch delete goes out as a direct request, and two matching helpers decide whether
 * a bookmark's book appears in a list. The tasks receive this instance as their owner.
 */
package app.bookmark;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import httpcallback.StringCallback;
import http.HttpClient;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.SystemBookMarkResponseInfo;
import quavivex.android.yuedunovel.library.callback.RequestCallback;

public class SystemBookmarkManager {

    private static SystemBookmarkManager instance;

    private SystemBookmarkManager() {

    }

    public synchronized static SystemBookmarkManager getInstance() {
        if (null == instance) {
            instance = new SystemBookmarkManager();
        }
        return instance;
    }

    public void syncSystemBookMarks(String paramUserId, RequestCallback paramRequestCallback) {
        if (!TextUtils.isEmpty(paramUserId)) {
            if (paramRequestCallback != null) {
                // onStart is called on the caller's thread, before the worker thread is created.
                paramRequestCallback.onStart();
            }
            new Thread(new SyncBookmarkFromServer(this, paramUserId, paramRequestCallback)).start();
        }

    }

    public void refreshSystemBookMarks(String paramUserId) {
        if (!TextUtils.isEmpty(paramUserId)) {
            new Thread(new UploadBookmarksTask(this, paramUserId)).start();
        }
    }

    /**
     * systemIds is passed through as given, such as a comma-joined id list. The request carries a
     * fixed tag, and the reply goes to paramCallback.
     */
    public void batchDeleteSystemBookMarks(String systemIds, String userId, StringCallback paramCallback) {
        String url = "http://203.0.113.10:8081/gdcdreader/systemMark/batchDelete";
        HttpClient.delete(url)
                .addParam("systemIds", systemIds)
                .addParam("userId", userId)
                .tag("删除")
                .execute(paramCallback);
    }

    /**
     * Unlike BookmarkSyncManager.containsSystemMark, this matches by book id (content id), not
     * bookmark id. The given bookmark still needs a non-empty user id and bookmark id to match at
     * all.
     */
    final boolean matchesSystemMark(List<SystemBookMarkResponseInfo> list, BookMark bookmark) {
        if (list != null && bookmark != null) {
            Iterator it = list.iterator();

            while (it.hasNext()) {
                SystemBookMarkResponseInfo info = (SystemBookMarkResponseInfo) it.next();

                if (!TextUtils.isEmpty(bookmark.getUserID()) && !TextUtils.isEmpty(bookmark.getBookmarkID()) && bookmark.getContentID().equals(info.getBookId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Uses the same rule as matchesSystemMark, but against local rows. It is true when some row
     * has the same content id and the given bookmark has both a user id and a bookmark id.
     */
    public boolean containsBookMark(List<BookMark> list, BookMark bookmark) {
        if (list != null && bookmark != null) {
            Iterator it = list.iterator();

            while (it.hasNext()) {
                BookMark info = (BookMark) it.next();

                if (!TextUtils.isEmpty(bookmark.getUserID()) && !TextUtils.isEmpty(bookmark.getBookmarkID()) && bookmark.getContentID().equals(info.getContentID())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds the same query as the private helper in BookmarkSyncManager, for example
     * userId=u1&source=0&start=0&count=2147483647.
     */
    String buildUserSourceRangeQuery(String paramUserId, String paramSource) {
        return "userId=" + paramUserId + "&source=" + paramSource + "&start=0&count=" + Integer.MAX_VALUE;
    }

}
