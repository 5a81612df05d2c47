/*
 * Reads and writes the mark_group table of bookmark groups, scoped per user by the userid column.
 * getInstance builds one shared DAO on the App context, whose helper opens changdu.db through
 * DbDirContextWrapper. Each private helper fetches getWritableDatabase and runs one query, insert,
 * update or delete on mark_group. Where clauses are built as SQL text, with values quoted and
 * single quotes doubled, instead of bound arguments. saveGroup matches on groupId and userid, then
 * on groupName and userid, and inserts only if neither matches.
 */
package app.bookmark.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.GroupMessage;

public class MarkGroupDao
{
	/**
	 * Filled lazily by getInstance.
	 */
	public static MarkGroupDao instance = null;

	private BookmarkDbHelper dbHelper;

	/**
	 * Wrapping the context makes the helper open changdu.db under AppConfig.DATABASES_PATH.
	 */
	public MarkGroupDao(Context context)
	{
		DbDirContextWrapper wrapper = new DbDirContextWrapper(context);
		dbHelper = new BookmarkDbHelper(wrapper);
	}

	/**
	 * synchronized, so concurrent first calls create only one DAO and one helper.
	 */
	public static synchronized MarkGroupDao getInstance()
	{
		if (instance == null)
		{
			instance = new MarkGroupDao(App.getInstance());
		}
		return instance;
	}

	/**
	 * Held in memory only; -1 until setCurrentGroupId is called.
	 */
	private int currentGroupId = -1;

	public void setCurrentGroupId(int groupId)
	{
		currentGroupId = groupId;
	}

	public int getCurrentGroupId()
	{
		return currentGroupId;
	}

	private String buildGroupIdWhere(GroupMessage groupMessage)
	{
		// The id is quoted as text, e.g. 3 gives groupId = '3'; the column's INTEGER affinity
		// turns the literal back into a number, so it still matches.
		return String.format(" groupId = '%1$s' ", groupMessage.getGroupId());
	}

	/** 转义SQL字符串字面量中的单引号 */
	private static String escapeSql(Object value)
	{
		// Doubling keeps a value such as it's inside one literal as it''s; a null value becomes
		// the text null.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Takes alternating column and value pairs joined with AND, e.g. ("userid", "u1", "groupId",
	 * 2) gives userid = 'u1' AND groupId = '2'. A null or odd-length array returns null, an empty
	 * array returns an empty string, and column names go in unescaped.
	 */
	public static String buildWhereClause(Object... params)
	{
		String selection = null;
		selection = "";
		if (params == null)
		{
			return null;
		}
		int paramsCount = params.length;
		if (paramsCount % 2 != 0)
		{
			return null;
		}
		for (int i = 0; i < paramsCount / 2; i++)
		{
			if (i == 0)
			{
				selection += params[i * 2] + " = '" + escapeSql(params[i * 2 + 1]) + "'";
			}
			else
			{
				selection += " AND " + params[i * 2] + " = '"
						+ escapeSql(params[i * 2 + 1]) + "'";
			}
		}
		return selection;
	}

	private Cursor queryWhere(String selection, String orderClause)
	{
		Cursor cursor = null;
		// Returns null when the database is not open; callers check for null and close the cursor.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		if (database != null && database.isOpen())
		{
			cursor = database.query("mark_group", null, selection, null, null,
					null, orderClause);
		}
		return cursor;
	}

	private final long insertValues(ContentValues value)
	{
		long result = -1;
		if (value != null)
		{
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			if (database != null && database.isOpen())
			{
				try
				{
					// insert reports failure as -1, and exceptions are swallowed, so -1 is the
					// only failure signal.
					result = database.insert("mark_group", null, value);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	private final int deleteWhere(String selection)
	{
		int result = -1;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		if (database != null && database.isOpen())
		{
			// A null selection deletes every row, which clearAll relies on.
			result = database.delete("mark_group", selection, null);
		}
		return result;
	}

	private final int updateWhere(ContentValues value, String selection)
	{
		int result = -1;
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		if (database != null && database.isOpen())
			result = database.update("mark_group", value, selection, null);
		return result;
	}

	public boolean saveGroup(GroupMessage groupMessage)
	{
		boolean isInsert = false;
		if (groupMessage != null)
		{
			// userid is matched as text, so a null user id matches only the literal 'null'.
			String selection = buildGroupIdWhere(new GroupMessage(
					groupMessage.groupId))
					+ " AND "
					+ buildWhereClause("userid", ""
							+ groupMessage.getUserID());
			Cursor cursor = queryWhere(selection, null);
			if (cursor != null && cursor.moveToFirst())
			{
				// Found by id: the values from toContentValues overwrite the matching rows.
				updateWhere(groupMessage.toContentValues(),
						buildGroupIdWhere(groupMessage)
								+ " AND "
								+ buildWhereClause("userid",
										"" + groupMessage.getUserID()));
			}
			else
			{
				if (cursor != null)
					cursor.close();
				// No id match, so the group is looked up by name for the same user; the first
				// cursor was closed just before this.
				cursor = queryWhere("groupName='" + escapeSql(groupMessage.groupName)
						+ "' AND "
						+ buildWhereClause("userid",
								"" + groupMessage.getUserID()), null);
				if (cursor != null && cursor.moveToFirst())
				{
					updateWhere(
							groupMessage.toContentValues(),
							"groupName='"
									+ escapeSql(groupMessage.groupName)
									+ "' AND "
									+ buildWhereClause(
											"userid",
											"" + groupMessage.getUserID()));
				}
				else
				{
					// isInsert reports that this branch ran, not the insert's result.
					insertValues(groupMessage.toContentValues());
					isInsert = true;
				}
			}
			if (cursor != null)
				cursor.close();
		}
		return isInsert;
	}

	public ArrayList<GroupMessage> queryGroupsByUser(String userId)
	{
		// A null userId becomes the text null and matches only rows storing that string.
		String selection = buildWhereClause("userid", ""
				+ userId);
		Cursor cursor = queryWhere(selection, null);

		GroupMessage groupMessage = null;
		ArrayList<GroupMessage> groupList = new ArrayList<GroupMessage>();
		// When the database is not open the result is an empty list, not null.
		if (cursor != null)
		{
			// 有记录则遍历记录
			if (cursor.moveToFirst())
			{
				do
				{
					// 得到记录
					groupMessage = new GroupMessage();
					groupMessage.fromCursor(cursor);
					groupList.add(groupMessage);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return groupList;
	}

	public void deleteGroup(String userId, int groupId)
	{
		String selection = buildGroupIdWhere(new GroupMessage(groupId))
				+ " AND "
				+ buildWhereClause("userid", "" + userId);
		deleteWhere(selection);
	}

	public void clearAll()
	{
		// A null selection removes the groups of every user.
		deleteWhere(null);
	}

	public void updateGroupId(String userId, int newGroupId, int groupId)
	{
		ContentValues values = new ContentValues();
		// Only the groupId column is rewritten; the bookmark table is not touched here.
		values.put("groupId", newGroupId);

		GroupMessage groupMessage = new GroupMessage();
		groupMessage.groupId = groupId;

		String selection = buildGroupIdWhere(groupMessage)
				+ " AND "
				+ buildWhereClause("userid", "" + userId);
		updateWhere(values, selection);
	}

	public void updateShelfPosition(String userId, int groupId,
			double shelfPosition)
	{
		ContentValues values = new ContentValues();
		values.put("shelfPosition", shelfPosition);
		GroupMessage groupMessage = new GroupMessage();
		groupMessage.groupId = groupId;
		groupMessage.setUserID(userId);

		String selection = buildGroupIdWhere(groupMessage)
				+ " AND "
				+ buildWhereClause("userid", "" + userId);
		updateWhere(values, selection);
	}

	public void updateGroupName(String userId, int aGId, String aGName)
	{
		String selection = buildGroupIdWhere(new GroupMessage(aGId))
				+ " AND "
				+ buildWhereClause("userid", "" + userId);
		Cursor cursor = queryWhere(selection, null);
		if (cursor != null)
		{
			// 有记录则更新第一条记录
			if (cursor.moveToFirst())
			{
				// 得到记录
				GroupMessage groupMessage = new GroupMessage();
				groupMessage.fromCursor(cursor);

				// Fills a missing user id so the values written back keep their owner.
				if (TextUtils.isEmpty(groupMessage.getUserID()))
					groupMessage.setUserID(userId);
				groupMessage.groupName = aGName;

				selection = buildGroupIdWhere(groupMessage)
						+ " AND "
						+ buildWhereClause("userid", ""
								+ userId);
				// Only the first row is read, but the update hits every row with that groupId and
				// userid.
				updateWhere(groupMessage.toContentValues(), selection);
			}
			cursor.close();
		}
	}
}
