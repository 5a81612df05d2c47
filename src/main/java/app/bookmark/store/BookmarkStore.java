/*
 * Layer over BookMarkDao for in-book bookmarks: inserts force bookmarkType 1, reads hide
 * soft-deleted rows, and delete chooses between removing a row and flagging it.
 */
package app.bookmark.store;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookMark;

/**
 * 阅读器里的书签（bookmarkType 1）。删除已同步的书签只做标记，待下次同步告知服务端。
 */
public class BookmarkStore {

    private static BookmarkStore instance;
    private final BookMarkDao dao;

    private BookmarkStore(Context context) {
        dao = BookMarkDao.getInstance(context);
    }

    public static synchronized BookmarkStore getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkStore(context);
        }
        return instance;
    }

    /** 一本书中未删除的书签 */
    public List<BookMark> queryBookmarks(String userId, String contentId) {
        // Unlike the DAO's per-book query, softDelete=0 leaves out rows flagged by delete.
        return dao.query("userID=? and contentID=? and bookmarkType=1 and softDelete=0", userId, contentId);
    }

    public void insert(BookMark bookMark) {
        bookMark.setBookmarkType(1);
        dao.addBookMark(bookMark);
    }

    public void delete(BookMark bookMark) {
        // TextUtils.isEmpty treats null and "" alike; such rows are deleted outright, while others
        // are kept, flagged with status -1.
        if (TextUtils.isEmpty(bookMark.getBookmarkID())) {
            dao.removeBookMark(bookMark);
        } else {
            bookMark.setSoftDelete(1);
            bookMark.setStatus(-1);
            dao.updateBookMark(bookMark);
        }
    }
}
