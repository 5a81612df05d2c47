/*
 * Stores bookmarks downloaded by BookmarkSyncManager.pullBookMarks. Each reply item is converted
 * to a BookMark, marked as synced and saved through the DAO. A null or empty list changes nothing.
 */
package app.bookmark;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.bookmark.store.BookMarkDao;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.BookMarkResponse;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步书签回调
 */

class PullBookmarksCallback extends GsonCallback<List<BookMarkResponse>> {
    /**
     * Used as the owner of any downloaded bookmark whose reply carried no user id.
     */
    final String userId;
    final BookmarkSyncManager owner;

    @Override
    public void onSuccess(boolean isFromCache, List<BookMarkResponse> bookMarkResponses, Request request, @Nullable Response response) {
        if (bookMarkResponses != null && !bookMarkResponses.isEmpty()) {

            List<BookMark> typeBookMarks = new ArrayList<BookMark>();
            for (BookMarkResponse item : bookMarkResponses) {
                BookMark type = item.toBookMark();
                typeBookMarks.add(type);
            }

            // Every pulled item is set to type 1, status 1 and softDelete 0 before saving,
            // whatever the reply said.
            for (BookMark item : typeBookMarks) {
                item.setBookmarkType(1);
                item.setStatus(1);
                item.setSoftDelete(0);
                if (TextUtils.isEmpty(item.getUserID())) {
                    item.setUserID(userId);
                }
                BookMarkDao.getInstance(App.getInstance()).saveBookMark(item);
            }
        }
    }

    PullBookmarksCallback(BookmarkSyncManager owner, Type dataType, String userId) {
        super(dataType);
        this.owner = owner;
        this.userId = userId;
    }
}
