/*
 * Handles the server reply to a single bookmark upload from BookmarkSyncManager.uploadBookMark. On
 * a non-null reply it writes the server-issued tag id onto the same BookMark object, marks it
 * status 1 and saves it through BookMarkDao.
 */
package app.bookmark;

import android.support.annotation.Nullable;

import app.bookmark.store.BookMarkDao;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.BookMarkResponse;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 增加书签回调
 */

class AddBookmarkCallback extends GsonCallback<BookMarkResponse> {
    /**
     * The uploaded bookmark is changed in place and saved, so the object the caller passed in also
     * ends up holding the new id.
     */
    final BookMark bookMark;
    final BookmarkSyncManager owner;
    @Override
    public void onSuccess(boolean isFromCache, BookMarkResponse bookMarkResponse, Request request, @Nullable Response response) {

        if (bookMarkResponse != null) {
            if (bookMarkResponse != null) {
                BookMark oldMark = null;
                if (bookMark.getBookmarkType() == 0) {
                    oldMark = BookMarkDao.getInstance(App.getInstance()).queryBookMark(bookMark.getContentID(), bookMark.getUserID());
                }

                if (oldMark != null) {
                    // getUserBookTagId is the server id for this bookmark. A non-empty id is what
                    // BookmarkSyncManager.updateBookMark checks to choose a server delete over a
                    // local-only delete.
                    bookMark.setBookmarkID(bookMarkResponse.getUserBookTagId());
                    bookMark.setStatus(1);
                    BookMarkDao.getInstance(App.getInstance()).updateBookMark(bookMark);
                }else{
                    bookMark.setBookmarkID(bookMarkResponse.getUserBookTagId());
                    bookMark.setStatus(1);
                    BookMarkDao.getInstance(App.getInstance()).updateBookMark(bookMark);
                }
            }
        }
    }

    /**
     * dataClass is passed to GsonCallback as the type the response body is parsed into.
     */
    AddBookmarkCallback(BookmarkSyncManager owner, Class<BookMarkResponse> dataClass, BookMark bookMark) {
        super(dataClass);
        this.owner = owner;
        this.bookMark = bookMark;
    }
}
