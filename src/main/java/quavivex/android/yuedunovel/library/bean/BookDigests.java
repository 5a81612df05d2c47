/*
 * Holds one annotation on a book's text and converts it to and from a row of the book_digests
 * table. toContentValues and fromCursor use the same twelve columns, so a value written by one is
 * read back by the other: content goes to column data0, mBGColor to corlor and serverId to
 * note_id. DigestResponse reads these fields to build an upload item, and builds a new instance
 * from a server item.
 */
package quavivex.android.yuedunovel.library.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

/**
 * 书中的一条批注：一行 book_digests 表
 */
public class BookDigests implements Serializable {

    private static final long serialVersionUID = -2293183806604581117L;

    /**
     * Book id as text; DigestResponse copies it into its bookId.
     */
    private String contentId;
    /**
     * Chapter the selection lies in; position is counted within this chapter.
     */
    private int chaptersId;
    /** 在章节中的起始位置 */
    private int position;
    /** 选中的字数 */
    private int count;
    /** 选中的原文 */
    private String content;
    /** 批注内容 */
    private String msg;
    /** 背景色 */
    public int mBGColor;
    /** 修改时间，毫秒 */
    private long date;
    /** 1 已同步，-1 未同步 */
    private int status;
    /** -1 新增，1 修改，0 待删除 */
    private int action;
    /** 服务端批注 id */
    private String serverId;
    /**
     * Owner's user id. The DigestResponse constructor does not read it and takes the user id as a
     * separate argument.
     */
    private String userID;

    /**
     * Builds the values for an insert or update. Every column is put even when its field is null
     * or 0, so an update with these values overwrites all twelve columns.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("content_id", contentId);
        values.put("chapters_id", chaptersId);
        values.put("position", position);
        values.put("count", count);
        values.put("data0", content);
        values.put("msg", msg);
        values.put("corlor", mBGColor);
        values.put("date", date);
        values.put("status", status);
        values.put("action", action);
        values.put("note_id", serverId);
        values.put("userid", userID);
        return values;
    }

    /**
     * Fills every field from the cursor's current row, so the cursor must already sit on a row
     * that has all twelve columns. getColumnIndex gives -1 for a missing name. No earlier field
     * value survives the call.
     */
    public void fromCursor(Cursor cursor) {
        contentId = cursor.getString(cursor.getColumnIndex("content_id"));
        chaptersId = cursor.getInt(cursor.getColumnIndex("chapters_id"));
        position = cursor.getInt(cursor.getColumnIndex("position"));
        count = cursor.getInt(cursor.getColumnIndex("count"));
        content = cursor.getString(cursor.getColumnIndex("data0"));
        msg = cursor.getString(cursor.getColumnIndex("msg"));
        mBGColor = cursor.getInt(cursor.getColumnIndex("corlor"));
        date = cursor.getLong(cursor.getColumnIndex("date"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        action = cursor.getInt(cursor.getColumnIndex("action"));
        serverId = cursor.getString(cursor.getColumnIndex("note_id"));
        userID = cursor.getString(cursor.getColumnIndex("userid"));
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getChaptersId() {
        return chaptersId;
    }

    public void setChaptersId(int chaptersId) {
        this.chaptersId = chaptersId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Reads the public field mBGColor, which callers can also set directly without this setter.
     */
    public int getBGColor() {
        return mBGColor;
    }

    public void setBGColor(int color) {
        this.mBGColor = color;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
