/*
 * Stores reading bookmarks in the SQLite table bookmark and reads them back, through one
 * process-wide instance built over the application context. Every lookup, update and removal
 * except deletion by row id is limited to bookmarkType 0 and one user ID. The status column splits
 * rows into 1 and -1 sets, which separate queries read. Each public method gets the database from
 * the shared helper, runs one statement or query, maps rows into BookMark objects through
 * fromCursor, and closes the database in finally. Errors are printed and turned into a neutral
 * result: 0, false, null or the list built so far.
 */
package app.bookmark.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.io.Logger;
import app.io.StringUtils;

import app.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookMark;

public class BookmarkDao {

    /**
     * Built once in the constructor over a DbDirContextWrapper of the context; every method takes
     * its database from this helper.
     */
    private BookmarkDbHelper dbHelper;
    private static BookmarkDao instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private BookmarkDao(Context context) {
        DbDirContextWrapper contextWrapper = new DbDirContextWrapper(context);
        dbHelper = new BookmarkDbHelper(contextWrapper);
    }

    /**
     * Creates the single instance on the first call; the class-level lock keeps two simultaneous
     * first callers from building two. Later calls ignore their context argument.
     */
    public static synchronized BookmarkDao getInstance(Context context) {
        if(instance == null) {
            // Keeps the application context rather than the caller's, so the singleton holds no
            // reference to the caller's own context.
            instance = new BookmarkDao(context.getApplicationContext());
        }
        return instance;
    }
    
    /**
     * Each method opens the database and closes it in finally, so every call pays for an open and
     * close. The helper hands every thread the same database, so the methods are synchronized: one
     * call cannot close it while another still reads it.
     */
    private void closeQuietly(SQLiteDatabase db, Cursor cursor) {
        if(db != null) {
            db.close();
        }
        if(cursor != null) {
            cursor.close();
        }
    }

    /**
     * Inserts the row built by the bean's toContentValues and returns the new row id, -1 when
     * SQLite rejects the insert, or 0 when an exception is thrown.
     */
    public synchronized long addBookmark(BookMark bookmark) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = bookmark.toContentValues();
            long returnValue = db.insert("bookmark",
                    null, values);
            return returnValue;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }

        return 0;
    }

    /**
     * Rewrites every type-0 row of this content and user, whatever its status, with the bean's
     * values, and returns how many rows changed; 0 means no match or an error.
     */
    public synchronized int updateBookmark(BookMark bookmark) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = bookmark.toContentValues();
            String whereClause = "contentID=? and bookmarkType=? and userID=? ";
            // The type and status filters are bound as strings, here "0", like the IDs.
            String[] whereArgs = new String[] { bookmark.getContentID(),
                    "0", bookmark.getUserID() };
            return db.update("bookmark", values, whereClause,
                    whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }

        return 0;
    }

    /**
     * Deletes only status-1 rows of this content and user, so a row with status -1 stays;
     * deleteBookmarkByContent below removes it regardless of status.
     */
    public synchronized int removeBookmark(BookMark bookmark) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            Logger.debug("xzy", "contentID="+bookmark.getContentID()+" userId="+bookmark.getUserID());
            String whereClause = "contentID=? and bookmarkType=? and userID=? and status=? ";
            String[] whereArgs = new String[] { bookmark.getContentID(),
                    "0", bookmark.getUserID(), "1" };
            return db.delete(
                    "bookmark", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }

        return 0;
    }

    /**
     * Matches the row id alone, with no user or type filter; findBookmark and isBookmarked call it
     * to prune duplicate rows.
     */
    public synchronized int deleteBookmarkById(String id) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String whereClause = "id=?";
            String[] whereArgs = new String[] { id };
            return db.delete(
                    "bookmark", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }

        return 0;
    }

    /**
     * Removes every type-0 row of this content and user, of any status, and returns the number
     * removed.
     */
    public synchronized int deleteBookmarkByContent(BookMark bookmark) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String whereClause = "contentID=? and bookmarkType=? and userID=?";
            String[] whereArgs = new String[] { bookmark.getContentID(),
                    "0", bookmark.getUserID() };
            return db.delete(
                    "bookmark", whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }

        return 0;
    }

    /**
     * Returns all type-0 bookmarks of the user, of any status, with the latest recentReadTime
     * first; the list is empty when nothing matches or an error occurs.
     */
    public synchronized List<BookMark> getBookmarks(String userID) {
        List<BookMark> bookmarks = new ArrayList<BookMark>();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "select * from bookmark where userID=? and bookmarkType=? order by recentReadTime desc";
            String[] selectionArgs = new String[] { userID,
                    "0" };
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                BookMark bookmark = new BookMark();
                bookmark.fromCursor(cursor);
                bookmarks.add(bookmark);
            }

            cursor.close();
            return bookmarks;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }

        return bookmarks;
    }
    public synchronized List<BookMark> getActiveBookmarks(String userID) {
        List<BookMark> bookmarks = new ArrayList<BookMark>();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Only status-1 rows, ordered by id with the highest first, not by read time.
            String sql = "select * from bookmark where userID=? and bookmarkType=? and status=? order by id desc";
            String[] selectionArgs = new String[] { userID,
                    "0", "1" };
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                BookMark bookmark = new BookMark();
                bookmark.fromCursor(cursor);
                bookmarks.add(bookmark);
            }

            cursor.close();
            return bookmarks;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }

        return bookmarks;
    }

    public synchronized List<BookMark> getDeletedBookmarks(String userID) {
        List<BookMark> bookmarks = new ArrayList<BookMark>();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Status -1 rows; with no order by clause the row order is whatever SQLite returns.
            String sql = "select * from bookmark where userID=? and bookmarkType=? and status=? ";
            String[] selectionArgs = new String[] { userID,
                    "0", "-1" };
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                BookMark bookmark = new BookMark();
                bookmark.fromCursor(cursor);
                bookmarks.add(bookmark);
            }

            cursor.close();
            return bookmarks;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }

        return bookmarks;
    }

    /**
     * Collects the matching rows only to count them: true when at least one type-0 row of this
     * user and content exists, false when none does or the query fails.
     */
    public synchronized boolean hasBookmark(BookMark bookmark) {
        List<BookMark> bookmarks = new ArrayList<BookMark>();
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            String sql = "select * from bookmark where userID=? and bookmarkType=? and contentID=?";
            String[] selectionArgs = new String[] { bookmark.getUserID(),
                    "0", bookmark.getContentID() };
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                BookMark b = new BookMark();
                b.fromCursor(cursor);
                bookmarks.add(b);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            closeQuietly(db, null);
        }

        return ((bookmarks != null) && (bookmarks.size() > 0));
    }

    /**
     * Returns the first matching row in cursor order, or null when none matches or an error
     * occurs. Example: matches with ids 7, 9 and 12 in that order return the bookmark with id 7
     * and delete rows 9 and 12.
     */
    public synchronized BookMark findBookmark(String contentID, String userID) {
        List<BookMark> bookmarks = new ArrayList<BookMark>();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "select * from bookmark where userID=? and bookmarkType=? and contentID=?";
            String[] selectionArgs = new String[] { userID,
                    "0", contentID };
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                BookMark b = new BookMark();
                b.fromCursor(cursor);
                bookmarks.add(b);
            }

            cursor.close();
            if ((bookmarks != null) && (bookmarks.size() > 0)) {
                // keep the first match, remove duplicates
                if (bookmarks.size() > 1) {
                    for (int i = 1; i < bookmarks.size(); i++) {
                        // Java's synchronized is reentrant, so this nested call on the same thread
                        // takes the lock it already holds instead of blocking.
                        deleteBookmarkById(bookmarks.get(i).id + "");
                    }
                }
                return bookmarks.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            closeQuietly(db, null);
        }

        return null;
    }

    public synchronized boolean isBookmarked(String contentID) {
        // Uses the signed-in user's ID from UserManager and falls back to the fixed ID "000000"
        // when that ID is empty.
        String userId = StringUtils.isEmpty(UserManager.getInstance().getUserId())
                ? "000000" : UserManager.getInstance().getUserId();
        List<BookMark> bookmarks = new ArrayList<BookMark>();
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "select * from bookmark where userID=? and bookmarkType=? and contentID=?";
            String[] selectionArgs = new String[] { userId,
                    "0", contentID };
            Cursor cursor = db.rawQuery(sql, selectionArgs);
            // Same lookup and duplicate pruning as findBookmark, reduced to a yes or no.
            while (cursor.moveToNext()) {
                BookMark bookmark = new BookMark();
                bookmark.fromCursor(cursor);
                bookmarks.add(bookmark);
            }

            cursor.close();
            if ((bookmarks != null) && (bookmarks.size() > 0)) {
                // keep the first match, remove duplicates
                if (bookmarks.size() > 1) {
                    for (int i = 1; i < bookmarks.size(); i++) {
                        deleteBookmarkById(bookmarks.get(i).id + "");
                    }
                }
                // The element was created with new just above, so this is true whenever at least
                // one row matched.
                return bookmarks.get(0) != null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }

        return false;
    }
}
