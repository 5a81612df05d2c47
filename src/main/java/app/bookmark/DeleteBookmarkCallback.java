/*
 * Finishes a server-side delete started by BookmarkSyncManager.updateBookMark. The local row is
 * removed only when the reply parses and reports success; a null or failed reply leaves the row in
 * the store.
 */
package app.bookmark;

import android.support.annotation.Nullable;

import app.bookmark.store.BookMarkDao;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.CommonResultInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class DeleteBookmarkCallback extends GsonCallback<CommonResultInfo> {
    /**
     * The row to remove, as resolved by updateBookMark (looked up through findBookMark when it had
     * no id).
     */
    final BookMark bookMark;
    final BookmarkSyncManager owner;
    @Override
    public void onSuccess(boolean isFromCache, CommonResultInfo commonResultInfo, Request request, @Nullable Response response) {
        if (commonResultInfo != null && commonResultInfo.isSuccess()) {

            BookMarkDao.getInstance(App.getInstance()).removeBookMark(bookMark);
        }
    }

    DeleteBookmarkCallback(BookmarkSyncManager owner, Class<CommonResultInfo> dataClass, BookMark bookMark) {
        super(dataClass);
        this.owner = owner;
        this.bookMark = bookMark;
    }
}
