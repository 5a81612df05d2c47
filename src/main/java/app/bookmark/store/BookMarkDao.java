/*
 * Data access for the bookmark table through one process-wide instance built on the application
 * context. Every read goes through query, which returns rows newest id first; single-row writes
 * match with identity and identityArgs, which differ by bookmarkType. Shelf-wide updates match on
 * user and content alone, so they touch every shelf row of that book. BookmarkStore reuses query
 * directly for its own filters.
 */
package app.bookmark.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookMark;

/**
 * bookmark 表的读写，含书架上的书（bookmarkType 0，带分组）与书中的书签（bookmarkType 1）。
 * 书架上的书以用户与书籍区分，书中的书签还以章节与位置区分。
 */
public class BookMarkDao {

    private static BookMarkDao instance;
    private final BookmarkDbHelper dbHelper;

    private BookMarkDao(Context context) {
        dbHelper = new BookmarkDbHelper(new DbDirContextWrapper(context));
    }

    /**
     * Keeping the application context stops the shared instance from holding the first caller's
     * activity.
     */
    public static synchronized BookMarkDao getInstance(Context context) {
        if (instance == null) {
            instance = new BookMarkDao(context.getApplicationContext());
        }
        return instance;
    }

    /** 书架上的一本书，没有时为 null */
    public BookMark queryBookMark(String contentId, String userId) {
        // Because query orders by id desc, duplicate shelf rows yield the most recently inserted
        // one.
        List<BookMark> list = query("userID=? and contentID=? and bookmarkType=0", userId, contentId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** 库中与之对应的一行，没有时为 null */
    public BookMark findBookMark(BookMark bookMark) {
        List<BookMark> list = query(identity(bookMark), identityArgs(bookMark));
        return list.isEmpty() ? null : list.get(0);
    }

    /** 用户的全部书中书签，含待删除的 */
    public List<BookMark> queryBookMarksByUser(String userId) {
        return query("userID=? and bookmarkType=1", userId);
    }

    /** 用户在一本书中的书签，含待删除的 */
    public List<BookMark> queryBookMarksByUserAndContent(String userId, String contentId) {
        return query("userID=? and contentID=? and bookmarkType=1", userId, contentId);
    }

    /** 用户书架上的书；builder 不为 null 时只取该来源的 */
    public List<BookMark> queryBookMarksForSource(String userId, String builder) {
        if (builder == null) {
            return query("userID=? and bookmarkType=0", userId);
        }
        return query("userID=? and bookmarkType=0 and builder=?", userId, builder);
    }

    /** 书架上未同步（status -1）的书 */
    public List<BookMark> queryUnsyncedBookMarks(String userId) {
        return query("userID=? and bookmarkType=0 and status=-1", userId);
    }

    public boolean hasAnyBookMarks(String userId) {
        return !query("userID=? and bookmarkType=0", userId).isEmpty();
    }

    public long addBookMark(BookMark bookMark) {
        return dbHelper.getWritableDatabase().insert(BookmarkDbHelper.TABLE_BOOKMARK, null, bookMark.toContentValues());
    }

    public int updateBookMark(BookMark bookMark) {
        return dbHelper.getWritableDatabase().update(BookmarkDbHelper.TABLE_BOOKMARK, bookMark.toContentValues(),
                identity(bookMark), identityArgs(bookMark));
    }

    /** 有则更新，无则新增 */
    public void saveBookMark(BookMark bookMark) {
        // update returns the number of matched rows; 0 means no row has this identity yet, so the
        // bookmark is inserted instead.
        if (updateBookMark(bookMark) == 0) {
            addBookMark(bookMark);
        }
    }

    /**
     * Deletes every row sharing the identity, not just one.
     */
    public int removeBookMark(BookMark bookMark) {
        return dbHelper.getWritableDatabase().delete(BookmarkDbHelper.TABLE_BOOKMARK,
                identity(bookMark), identityArgs(bookMark));
    }

    /** 把书架上的一本书放入分组 */
    public int assignBookMarkGroup(String userId, String contentId, int groupId) {
        ContentValues values = new ContentValues();
        values.put("groupId", groupId);
        return updateShelf(values, userId, contentId);
    }

    /**
     * Unlike assignBookMarkGroup, this also writes status, e.g. -1 to mark the move as not yet
     * synced.
     */
    public int updateBookMarkGroup(String userId, String contentId, int groupId, int status) {
        ContentValues values = new ContentValues();
        values.put("groupId", groupId);
        values.put("status", status);
        return updateShelf(values, userId, contentId);
    }

    /** 分组在服务端建立后，把本地分组 id 换成服务端的 */
    public int updateBookMarkGroupId(String userId, int oldGroupId, int newGroupId) {
        ContentValues values = new ContentValues();
        values.put("groupId", newGroupId);
        // e.g. oldGroupId 3 and newGroupId 17 rewrite every groupId 3 shelf row of that user.
        return dbHelper.getWritableDatabase().update(BookmarkDbHelper.TABLE_BOOKMARK, values,
                "userID=? and bookmarkType=0 and groupId=?", new String[]{userId, String.valueOf(oldGroupId)});
    }

    private int updateShelf(ContentValues values, String userId, String contentId) {
        return dbHelper.getWritableDatabase().update(BookmarkDbHelper.TABLE_BOOKMARK, values,
                "userID=? and contentID=? and bookmarkType=0", new String[]{userId, contentId});
    }

    /**
     * Shelf entries (type 0) are one per user and book; in-book bookmarks also need chapterID and
     * position. The placeholders must line up with identityArgs in the same order.
     */
    private static String identity(BookMark bookMark) {
        String where = "userID=? and contentID=? and bookmarkType=?";
        return bookMark.getBookmarkType() == 0 ? where : where + " and chapterID=? and position=?";
    }

    /**
     * Values follow identity's placeholder order; e.g. type 1, chapter 5, position 120 gives
     * {user, content, "1", "5", "120"}.
     */
    private static String[] identityArgs(BookMark bookMark) {
        String type = String.valueOf(bookMark.getBookmarkType());
        if (bookMark.getBookmarkType() == 0) {
            return new String[]{bookMark.getUserID(), bookMark.getContentID(), type};
        }
        return new String[]{bookMark.getUserID(), bookMark.getContentID(), type,
                String.valueOf(bookMark.getChapterID()), String.valueOf(bookMark.getPosition())};
    }

    /**
     * Package-private so BookmarkStore can run its own selections. Null columns read every column,
     * each row fills a fresh BookMark through fromCursor, and the cursor is closed even if that
     * throws. Returns an empty list, never null, when nothing matches.
     */
    List<BookMark> query(String selection, String... args) {
        List<BookMark> list = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(BookmarkDbHelper.TABLE_BOOKMARK, null, selection, args, null, null, "id desc");
        try {
            while (cursor.moveToNext()) {
                BookMark bookMark = new BookMark();
                bookMark.fromCursor(cursor);
                list.add(bookMark);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
