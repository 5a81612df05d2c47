/*
 * Defines the SQLite schema of changdu.db at version 1 and creates it through SQLiteOpenHelper.
 * onCreate runs the five CREATE TABLE statements for messages, bookmarks, digests, bookmark groups
 * and collected books. The file location comes from the Context passed in, which MarkGroupDao
 * supplies as a DbDirContextWrapper.
 */
package app.bookmark.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.io.Logger;

import java.io.File;

public class BookmarkDbHelper extends SQLiteOpenHelper
{
	/**
	 * With DbDirContextWrapper as the context, this name resolves under AppConfig.DATABASES_PATH.
	 */
	public static final String DATABASE_NAME = "changdu.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing files; onCreate runs only
	 * when the file has no schema yet.
	 */
	public static final int DATABASE_VERSION = 1;
	
	/**
	 * Matches the table name in CREATE_BOOKMARK_TABLE.
	 */
	public static final String TABLE_BOOKMARK = "bookmark";
	
	private static final String EMPTY_SQL = "";
	
	private File databaseFile = null;

	public BookmarkDbHelper(Context context)
	{
		// A null CursorFactory selects the default cursor; nothing is opened here, only on the
		// first getWritableDatabase or getReadableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Logger.debug("xzy", DATABASE_NAME);
	}

	/**
	 * 初始化数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{

		// Each statement uses IF NOT EXISTS, so an existing table is left untouched; no table
		// references another, so their order does not matter.
		db.execSQL(CREATE_USER_MSG_TABLE);
		db.execSQL(CREATE_BOOKMARK_TABLE);
		db.execSQL(CREATE_BOOK_DIGESTS_TABLE);
		db.execSQL(CREATE_MARK_GROUP_TABLE);
		db.execSQL(CREATE_BOOK_COLLECT_TABLE);
	}

	/** 数据库版本升级时的回调 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// SQLiteOpenHelper calls onUpgrade only when the stored version is lower than
		// DATABASE_VERSION, so with version 1 this branch is not reached.
		if(newVersion > 1)
		{
            db.execSQL(EMPTY_SQL);
    		db.execSQL(EMPTY_SQL);
		}
	}

	/**
	 * Message rows keyed by an autoincrement id, with createTime kept as TEXT.
	 */
	private static final String CREATE_USER_MSG_TABLE = "CREATE TABLE IF NOT EXISTS user_msg("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "userId TEXT," + "msgHeadIcon TEXT,"
			+ "msgTitle TEXT," + "msgContent TEXT," + "msgType INTEGER,"
			+ "bookID TEXT," + "subjectID TEXT," + "url TEXT," + "state INTEGER,"
			+ "createTime TEXT)";

	/**
	 * recentReadTime and createTime are TEXT columns; BookmarkComparator expects the BookMark read
	 * time as a numeric string and the create time in yyyy-MM-dd HH:mm:ss layout.
	 */
	private static final String CREATE_BOOKMARK_TABLE = "CREATE TABLE IF NOT EXISTS bookmark("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "shelfPosition REAL," // 排序位置
			+ "max INTEGER,"
			+ "groupId INTEGER," // 分组
			+ "bookmarkID TEXT,"
			+ "bookmarkName TEXT,"
			+ "createTime TEXT," // 创建时间
			+ "contentID TEXT,"
			+ "chapterID INTEGER," // 章节id
			+ "chapterName TEXT,"
			+ "position INTEGER,"
			+ "bookmarkType INTEGER,"
			+ "contentType TEXT,"
			+ "bookType TEXT,"
			+ "contentName TEXT," // 书籍名称
			+ "author TEXT," // 作者
			+ "logoUrl TEXT,"
			+ "softDelete INTEGER,"
			+ "userID TEXT,"
			+ "status INTEGER,"
			+ "is_recent_read INTEGER,"
			+ "decodeKey TEXT,"
			+ "isOrder INTEGER,"
			+ "limitType INTEGER,"
			+ "priceLeDou TEXT," // 书籍价格--乐豆
			+ "promotionPriceLeDou TEXT," // 促销价格--乐豆
			+ "limitPriceLeDou TEXT," // 封顶价格--乐豆
			+ "isFee INTEGER," // 是否收费
			+ "feeStart TEXT,"
			+ "builder TEXT,"
			+ "recentReadTime TEXT," // 上次阅读时间
			+ "probationFlg INTEGER," // 是否试读
			+ "feeType TEXT,"
			+ "sourceType INTEGER,"
			+ "updateStatus TEXT,"
			+ "updateTime TEXT," // 章节更新时间
			+ "outBookId TEXT,"
			+ "filePath TEXT,"
			+ "cpid INTEGER)";

	/**
	 * Only the id is a key, so several rows may share content_id and chapters_id.
	 */
	private static final String CREATE_BOOK_DIGESTS_TABLE = "CREATE TABLE IF NOT EXISTS book_digests("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "content_id TEXT,"
			+ "chapters_id INTEGER,"
			+ "data1 TEXT,"
			+ "data2 TEXT,"
			+ "data0 TEXT,"
			+ "position INTEGER," 
			+ "count INTEGER,"
			+ "msg TEXT," 
			+ "corlor INTEGER," 
			+ "date INTEGER," 
			+ "data3 INTEGER," 
			+ "data4 TEXT," 
			+ "status INTEGER,"
			+ "action INTEGER,"
			+ "note_id TEXT,"
			+ "position_real INTEGER,"
			+ "userid TEXT)";


	/**
	 * mark_group has no unique constraint on groupId and userid; MarkGroupDao.saveGroup looks up
	 * an existing row before it inserts.
	 */
	private static final String CREATE_MARK_GROUP_TABLE = "CREATE TABLE IF NOT EXISTS mark_group("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "groupId INTEGER,"
			+ "groupName TEXT,"
			+ "number INTEGER,"
			+ "isDefault INTEGER,"
			+ "createTime TEXT,"
			+"shelfPosition REAL,"
			+"userid TEXT)";

	/**
	 * Collected books per user, with bookId stored as INTEGER.
	 */
	private static final String CREATE_BOOK_COLLECT_TABLE = "CREATE TABLE IF NOT EXISTS book_collect("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "bookId INTEGER,"
			+ "bookName TEXT,"
			+ "author TEXT,"
			+ "userid TEXT)";

}
