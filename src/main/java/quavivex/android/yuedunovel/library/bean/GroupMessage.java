/*
 * Represents one bookshelf group, mapped to JSON through the @Expose fields and to a local
 * database row through fromCursor and toContentValues. The two methods share column names that
 * differ from some field names: unNameNumber is stored as number, defaultType as isDefault and
 * userID as userid. id is read from a row but never written back.
 */
package quavivex.android.yuedunovel.library.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GroupMessage implements Serializable {

	private static final long serialVersionUID = -5434413537003965257L;
	@Expose
	public int id;
	@Expose
	public int groupId;
	@Expose
	public String groupName;
	@Expose
	public int unNameNumber;
	@Expose
	public int defaultType;
	@Expose
	public String createTime;
	@Expose
	public double shelfPosition;//书架位置
	@Expose
	public String userID;
	/**
	 * Holds the same literal that fromCursor and toContentValues use for the user column; changing
	 * one of them without the others breaks the mapping.
	 */
	public static final String FIELD_USER_ID="userid";
	public GroupMessage()
	{

	}
	public GroupMessage(int groupId)
	{
		this.groupId=groupId;
	}
	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public int getUnNameNumber() {
		return unNameNumber;
	}

	public void setUnNameNumber(int unNameNumber) {
		this.unNameNumber = unNameNumber;
	}

	public int getDefaultType() {
		return defaultType;
	}

	public void setDefaultType(int defaultType) {
		this.defaultType = defaultType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public double getShelfPosition() {
		return shelfPosition;
	}
	public void setShelfPosition(double shelfPosition) {
		this.shelfPosition = shelfPosition;
	}

	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	/**
	 * The cursor must already sit on a row and expose every column named below, because
	 * getColumnIndex returns -1 for a name it lacks.
	 */
	public void fromCursor(Cursor cursor)
	{


		id=cursor.getInt(cursor.getColumnIndex("id"));
		groupId=cursor.getInt(cursor.getColumnIndex("groupId"));
		groupName=cursor.getString(cursor.getColumnIndex("groupName"));
		unNameNumber=cursor.getInt(cursor.getColumnIndex("number"));
		defaultType=cursor.getInt(cursor.getColumnIndex("isDefault"));
		createTime=cursor.getString(cursor.getColumnIndex("createTime"));
		shelfPosition=cursor.getDouble(cursor.getColumnIndex("shelfPosition"));
		userID=cursor.getString(cursor.getColumnIndex("userid"));
	}
	/**
	 * groupName, createTime and userid are put only when TextUtils.isEmpty is false, so an insert
	 * leaves those columns at their defaults and an update leaves them unchanged. The numeric
	 * fields are always written, so a group built with only a groupId writes 0 for number and
	 * isDefault.
	 */
	public ContentValues toContentValues()
	{
		ContentValues contentValues=new ContentValues();
		contentValues.put("groupId", groupId);
		if(!TextUtils.isEmpty(groupName))
		{
			contentValues.put("groupName", groupName);
		}

		contentValues.put("number", unNameNumber);
		contentValues.put("isDefault", defaultType);
		if(!TextUtils.isEmpty(createTime))
			contentValues.put("createTime", createTime);
		contentValues.put("shelfPosition", shelfPosition);
		if(!TextUtils.isEmpty(userID))
			contentValues.put("userid", userID);


		return contentValues;
	}
}
