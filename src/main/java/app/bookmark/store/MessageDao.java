/*
 * Stores user messages in the user_msg table and reads them back for the current account, through
 * one process-wide instance. Inserts and updates copy ten bean fields into ContentValues by hand,
 * and getMessages reads the same columns plus id back by name, so a column added in one place must
 * be added in all three. Reads take the user ID from UserManager's account instead of a parameter.
 * Each method opens the database, runs one statement and closes it in finally; a failure prints
 * the stack trace and returns 0 or the rows already read.
 */
package app.bookmark.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.MyMessageBean;

public class MessageDao {
	
	/**
	 * A helper of its own, separate from BookmarkDao's, built the same way over a
	 * DbDirContextWrapper.
	 */
	private BookmarkDbHelper dbHelper;
	private static MessageDao instance;
	
	private MessageDao(Context context) {
        DbDirContextWrapper contextWrapper = new DbDirContextWrapper(context);
        dbHelper = new BookmarkDbHelper(contextWrapper);
    }

    /**
     * Creates the instance on the first call under the class lock; later calls ignore their
     * context.
     */
    public static synchronized MessageDao getInstance(Context context) {
        if(instance == null) {
            instance = new MessageDao(context.getApplicationContext());
        }
        return instance;
    }
    
    private void closeQuietly(SQLiteDatabase db, Cursor cursor) {
        if(db != null) {
            db.close();
        }
        if(cursor != null) {
            cursor.close();
        }
    }

    /**
     * The id column is left out, so SQLite assigns it; returns the new row id, -1 when SQLite
     * rejects the row, or 0 when an exception is thrown.
     */
    public long insertMessage(MyMessageBean bean) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userId", bean.userId);
            values.put("msgHeadIcon", bean.msgHeadIcon);
            values.put("msgTitle", bean.msgTitle);
            values.put("msgContent", bean.msgContent);
            values.put("msgType", bean.msgType);
            values.put("bookID", bean.bookID);
            values.put("subjectID", bean.subjectID);
            values.put("url", bean.url);
            values.put("state", bean.state);
            values.put("createTime", bean.createTime);
            return db.insert("user_msg", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }

        return 0;
    }

    /**
     * Overwrites the row of this bean's id with the bean's values.
     */
    public int updateMessage(MyMessageBean bean) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("userId", bean.userId);
            values.put("msgHeadIcon", bean.msgHeadIcon);
            values.put("msgTitle", bean.msgTitle);
            values.put("msgContent", bean.msgContent);
            values.put("msgType", bean.msgType);
            values.put("bookID", bean.bookID);
            values.put("subjectID", bean.subjectID);
            values.put("url", bean.url);
            values.put("state", bean.state);
            values.put("createTime", bean.createTime);
            String whereClause = "id=?";
            // bean.id must be a row id as read back by getMessages; the return value counts
            // changed rows, so 0 means no row has that id or the update failed.
            String[] whereArgs = new String[] {String.valueOf(bean.id)};
            return db.update("user_msg", values, whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }

        return 0;
    }
    /**
     * 获取所有消息
     */
    public List<MyMessageBean> getMessages() {
    	List<MyMessageBean> list = null;
        SQLiteDatabase db = null;
        try {
        	// The list is created before any database work, so the caller gets a list rather than
        	// null; if a row fails mid-scan, it holds the rows read before the failure.
        	list = new ArrayList<MyMessageBean>();
            db = dbHelper.getWritableDatabase();
            String sql = "select * from user_msg where userId=? order by id desc";
            // Only messages of the signed-in account's user ID, with the highest id first.
            Cursor cursor = db.rawQuery(sql, new String[]{UserManager.getInstance().getAccount().getUserId()});
            MyMessageBean bean = null;
            while (cursor.moveToNext()) {
            	bean = new MyMessageBean();
            	// Each column is looked up by name on every row; id, msgType and state are read as
            	// ints and the other columns as strings.
            	bean.id = cursor.getInt(cursor.getColumnIndex("id"));
            	bean.userId = cursor.getString(cursor.getColumnIndex("userId"));
            	bean.msgHeadIcon = cursor.getString(cursor.getColumnIndex("msgHeadIcon"));
            	bean.msgTitle = cursor.getString(cursor.getColumnIndex("msgTitle"));
            	bean.msgContent = cursor.getString(cursor.getColumnIndex("msgContent"));
            	bean.msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
            	bean.bookID = cursor.getString(cursor.getColumnIndex("bookID"));
            	bean.subjectID = cursor.getString(cursor.getColumnIndex("subjectID"));
            	bean.url = cursor.getString(cursor.getColumnIndex("url"));
            	bean.state = cursor.getInt(cursor.getColumnIndex("state"));
            	bean.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
                list.add(bean);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(db, null);
        }
        return list;
    }
    public int getUnreadCount() {
    	int count = 0;
    	SQLiteDatabase db = null;
    	try {
    		db = dbHelper.getWritableDatabase();
    		// Counts this account's messages whose state is 0. A count(*) query always yields
    		// exactly one row, so the if reads it once, and count stays 0 on an error.
    		String sql = "select count(*) from user_msg where userId=? and state=?";
    		Cursor cursor = db.rawQuery(sql, new String[]{UserManager.getInstance().getAccount().getUserId(),"0"});
    		if (cursor.moveToNext()) {
    			count = cursor.getInt(0);
    		}
    		cursor.close();
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		closeQuietly(db, null);
    	}
    	return count;
    }
}
