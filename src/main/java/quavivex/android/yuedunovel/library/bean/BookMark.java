/*
 * Models one row of the bookmark table, which holds both the books on the shelf and the bookmarks
 * inside a book, and converts it to and from ContentValues and Cursor rows. Both getStruct
 * factories fill the shared book fields, from a BookInfo or from a ReaderBookInfo, and then call
 * initShelfMark, which makes the object a shelf entry of the given user with fresh time strings.
 * toContentValues writes every stored column except id, and fromCursor reads them all back, id
 * included. BookMarkResponse turns objects of this class into server items and back.
 */
package quavivex.android.yuedunovel.library.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import quavivex.android.yuedunovel.library.reader.ReaderBookInfo;

/**
 * 书签：一行 bookmark 表。bookmarkType 0 为书架上的书，1 为书中的书签。
 */
public class BookMark implements Serializable {

    private static final long serialVersionUID = 2405371582337215391L;

    /** 行 id，自增，不写入 ContentValues */
    public int id;
    /** 书架编辑时是否选中，不存库 */
    public boolean isSelected;
    /** 服务端章节序号，不存库 */
    private int sequence;

    /**
     * New objects get 0. Only fromCursor sets it, and toContentValues writes it back unchanged.
     */
    private double shelfPosition;
    /**
     * Like shelfPosition, this has no accessor: it comes only from fromCursor and is written back
     * by toContentValues.
     */
    private int max;
    public int groupId;
    /**
     * Server-side id. When it is null or empty, BookMarkResponse sends the mark as add instead of
     * update.
     */
    private String bookmarkID;
    private String bookmarkName;
    /**
     * Text of the form yyyy-MM-dd HH:mm:ss when initShelfMark sets it. Through setCreateTime it
     * holds whatever string the caller passes.
     */
    private String createTime;
    /**
     * Book id as text. BookInfo's numeric id is turned into it with String.valueOf.
     */
    private String contentID;
    private int chapterID;
    private String chapterName;
    private int position;
    /**
     * 0 for a shelf entry and 1 for a bookmark inside a book. initShelfMark sets 0 and
     * BookMarkResponse.toBookMark sets 1.
     */
    private int bookmarkType;
    private String contentType;
    private String bookType;
    private String contentName;
    private String author;
    private String logoUrl;
    /**
     * A value of 1 makes BookMarkResponse upload the mark as delete. Any other value leads to add
     * or update.
     */
    private int softDelete;
    private String userID;
    /**
     * -1 after initShelfMark. After that only setStatus and fromCursor change it.
     */
    private int status;
    /**
     * Has a setter but no getter; it reaches the table only through toContentValues.
     */
    private String decodeKey;
    /**
     * Written as a Boolean. fromCursor counts only a stored 1 as true.
     */
    private boolean isOrder;
    public int limitType;
    /**
     * Prices are kept as text. The BookInfo factory fills them with String.valueOf of the integer
     * coin prices, so 30 becomes "30".
     */
    private String priceLeDou;
    private String promotionPriceLeDou;
    private String limitPriceLeDou;
    private int isFee;
    private String feeStart;
    private String builder;
    /**
     * Starts equal to createTime; only setRecentReadTime and fromCursor change it later.
     */
    private String recentReadTime;
    /**
     * An int here, while SystemBookMarkResponseInfo holds the same flag as a boolean.
     */
    private int probationFlg;
    public String feeType;
    /**
     * Filled through parseInt, so a missing or non-numeric source type is stored as 0.
     */
    private int sourceType;
    private String updateStatus;
    private String updateTime;
    private String outBookId;
    private String filePath;
    private int cpid;

    /**
     * 由书籍详情生成书架书签，status -1 表示待上传
     */
    public static BookMark getStruct(BookInfo bookInfo, String contentType, String userId) {
        // Starts from defaults, so chapterID, position, groupId and shelfPosition stay 0, and
        // chapterName and builder stay null.
        BookMark bookMark = new BookMark();
        bookMark.contentID = String.valueOf(bookInfo.bookId);
        bookMark.contentName = bookInfo.bookName;
        bookMark.bookmarkName = bookInfo.bookName;
        bookMark.author = bookInfo.author;
        bookMark.logoUrl = bookInfo.coverPath;
        // The shelf's bookType takes BookInfo.serialProp, not BookInfo.bookType.
        bookMark.bookType = bookInfo.serialProp;
        bookMark.contentType = contentType;
        // The int fee type becomes text; for example, 2 becomes "2".
        bookMark.feeType = String.valueOf(bookInfo.feeType);
        bookMark.feeStart = bookInfo.feeStart;
        bookMark.isOrder = bookInfo.isOrder;
        bookMark.isFee = bookInfo.isFee;
        bookMark.limitType = bookInfo.limitType;
        bookMark.priceLeDou = String.valueOf(bookInfo.priceCoin);
        bookMark.promotionPriceLeDou = String.valueOf(bookInfo.promotionPriceCoin);
        bookMark.limitPriceLeDou = String.valueOf(bookInfo.limitPriceCoin);
        // A null or non-numeric sourceType becomes 0 here.
        bookMark.sourceType = parseInt(bookInfo.sourceType);
        bookMark.outBookId = bookInfo.outBookId;
        bookMark.filePath = bookInfo.filePath;
        bookMark.cpid = bookInfo.cpid;
        // Without this call, userID, createTime and recentReadTime would stay null and status
        // would stay 0.
        bookMark.initShelfMark(userId);
        return bookMark;
    }

    /**
     * 由阅读中的书生成书架书签，status -1 表示待上传
     */
    public static BookMark getStruct(String userId, ReaderBookInfo book, int chapterId, int position, String builder) {
        // Copies from the open book. Unlike the BookInfo overload, it records the reading place
        // and the builder, and it leaves filePath null.
        BookMark bookMark = new BookMark();
        bookMark.contentID = book.getBookId();
        bookMark.contentName = book.getBookName();
        bookMark.bookmarkName = book.getBookName();
        bookMark.author = book.getAuthor();
        bookMark.logoUrl = book.getCoverPath();
        bookMark.bookType = book.getBookType();
        // contentType is filled from the book's format type, which getContentFormatType returns
        // later.
        bookMark.contentType = book.getBookFormatType();
        bookMark.feeType = book.getFeeType();
        bookMark.feeStart = book.getFeeStart();
        bookMark.isOrder = book.isOrder();
        bookMark.isFee = book.getIsFee();
        bookMark.limitType = book.getLimitType();
        bookMark.priceLeDou = book.getPriceLeDou();
        bookMark.promotionPriceLeDou = book.getPricePromotionLeDou();
        bookMark.limitPriceLeDou = book.getPriceLimitLeDou();
        // The source type is read from the book's remark text; parseInt maps anything non-numeric
        // to 0.
        bookMark.sourceType = parseInt(book.getRemark());
        bookMark.outBookId = book.getOutBookId();
        bookMark.cpid = book.getCpid();
        bookMark.chapterID = chapterId;
        bookMark.position = position;
        bookMark.builder = builder;
        bookMark.initShelfMark(userId);
        return bookMark;
    }

    /**
     * Marks the object as a shelf entry of this user. Both time strings come from a single format
     * call, so createTime and recentReadTime are equal at creation.
     */
    private void initShelfMark(String userId) {
        userID = userId;
        bookmarkType = 0;
        status = -1;
        // The formatter uses the device's default locale and time zone.
        createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        recentReadTime = createTime;
    }

    /**
     * Returns 0 instead of throwing. Integer.parseInt throws NumberFormatException for null,
     * empty, non-numeric or out-of-range text, so null, "" and "abc" give 0, while "12" gives 12.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 按 bookmark 表的列名取值
     */
    public ContentValues toContentValues() {
        // Every stored field is put even when it is null or 0, so an update with these values
        // overwrites all those columns. isSelected and sequence never reach the table.
        ContentValues values = new ContentValues();
        values.put("shelfPosition", shelfPosition);
        values.put("max", max);
        values.put("groupId", groupId);
        values.put("bookmarkID", bookmarkID);
        values.put("bookmarkName", bookmarkName);
        values.put("createTime", createTime);
        values.put("contentID", contentID);
        values.put("chapterID", chapterID);
        values.put("chapterName", chapterName);
        values.put("position", position);
        values.put("bookmarkType", bookmarkType);
        values.put("contentType", contentType);
        values.put("bookType", bookType);
        values.put("contentName", contentName);
        values.put("author", author);
        values.put("logoUrl", logoUrl);
        values.put("softDelete", softDelete);
        values.put("userID", userID);
        values.put("status", status);
        values.put("decodeKey", decodeKey);
        // Put as a Boolean; fromCursor reads it back as an int and treats only 1 as true.
        values.put("isOrder", isOrder);
        values.put("limitType", limitType);
        values.put("priceLeDou", priceLeDou);
        values.put("promotionPriceLeDou", promotionPriceLeDou);
        values.put("limitPriceLeDou", limitPriceLeDou);
        values.put("isFee", isFee);
        values.put("feeStart", feeStart);
        values.put("builder", builder);
        values.put("recentReadTime", recentReadTime);
        values.put("probationFlg", probationFlg);
        values.put("feeType", feeType);
        values.put("sourceType", sourceType);
        values.put("updateStatus", updateStatus);
        values.put("updateTime", updateTime);
        values.put("outBookId", outBookId);
        values.put("filePath", filePath);
        values.put("cpid", cpid);
        return values;
    }

    /**
     * 读取游标当前行
     */
    public void fromCursor(Cursor cursor) {
        // The cursor must sit on a row that has all these columns, id included, because
        // getColumnIndex gives -1 for a missing name. isSelected and sequence are not touched and
        // keep their current values.
        id = cursor.getInt(cursor.getColumnIndex("id"));
        shelfPosition = cursor.getDouble(cursor.getColumnIndex("shelfPosition"));
        max = cursor.getInt(cursor.getColumnIndex("max"));
        groupId = cursor.getInt(cursor.getColumnIndex("groupId"));
        bookmarkID = cursor.getString(cursor.getColumnIndex("bookmarkID"));
        bookmarkName = cursor.getString(cursor.getColumnIndex("bookmarkName"));
        createTime = cursor.getString(cursor.getColumnIndex("createTime"));
        contentID = cursor.getString(cursor.getColumnIndex("contentID"));
        chapterID = cursor.getInt(cursor.getColumnIndex("chapterID"));
        chapterName = cursor.getString(cursor.getColumnIndex("chapterName"));
        position = cursor.getInt(cursor.getColumnIndex("position"));
        bookmarkType = cursor.getInt(cursor.getColumnIndex("bookmarkType"));
        contentType = cursor.getString(cursor.getColumnIndex("contentType"));
        bookType = cursor.getString(cursor.getColumnIndex("bookType"));
        contentName = cursor.getString(cursor.getColumnIndex("contentName"));
        author = cursor.getString(cursor.getColumnIndex("author"));
        logoUrl = cursor.getString(cursor.getColumnIndex("logoUrl"));
        softDelete = cursor.getInt(cursor.getColumnIndex("softDelete"));
        userID = cursor.getString(cursor.getColumnIndex("userID"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        decodeKey = cursor.getString(cursor.getColumnIndex("decodeKey"));
        isOrder = cursor.getInt(cursor.getColumnIndex("isOrder")) == 1;
        limitType = cursor.getInt(cursor.getColumnIndex("limitType"));
        priceLeDou = cursor.getString(cursor.getColumnIndex("priceLeDou"));
        promotionPriceLeDou = cursor.getString(cursor.getColumnIndex("promotionPriceLeDou"));
        limitPriceLeDou = cursor.getString(cursor.getColumnIndex("limitPriceLeDou"));
        isFee = cursor.getInt(cursor.getColumnIndex("isFee"));
        feeStart = cursor.getString(cursor.getColumnIndex("feeStart"));
        builder = cursor.getString(cursor.getColumnIndex("builder"));
        recentReadTime = cursor.getString(cursor.getColumnIndex("recentReadTime"));
        probationFlg = cursor.getInt(cursor.getColumnIndex("probationFlg"));
        feeType = cursor.getString(cursor.getColumnIndex("feeType"));
        sourceType = cursor.getInt(cursor.getColumnIndex("sourceType"));
        updateStatus = cursor.getString(cursor.getColumnIndex("updateStatus"));
        updateTime = cursor.getString(cursor.getColumnIndex("updateTime"));
        outBookId = cursor.getString(cursor.getColumnIndex("outBookId"));
        filePath = cursor.getString(cursor.getColumnIndex("filePath"));
        cpid = cursor.getInt(cursor.getColumnIndex("cpid"));
    }

    public String getContentID() {
        return contentID;
    }

    /**
     * Returns contentType; the getter's name differs from the field's.
     */
    public String getContentFormatType() {
        return contentType;
    }

    public String getUserID() {
        return userID;
    }

    public String getBookmarkID() {
        return bookmarkID;
    }

    public int getChapterID() {
        return chapterID;
    }

    public int getPosition() {
        return position;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFeeType() {
        return feeType;
    }

    public int getCpid() {
        return cpid;
    }

    public String getPriceLeDou() {
        return priceLeDou;
    }

    public String getOutBookId() {
        return outBookId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsFee() {
        return isFee;
    }

    public String getAuthor() {
        return author;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getSoftDelete() {
        return softDelete;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getLimitType() {
        return limitType;
    }

    public boolean getIsOrder() {
        return isOrder;
    }

    public int getId() {
        return id;
    }

    public String getFeeStart() {
        return feeStart;
    }

    public String getContentName() {
        return contentName;
    }

    public String getBookType() {
        return bookType;
    }

    public int getStatus() {
        return status;
    }

    public String getRecentReadTime() {
        return recentReadTime;
    }

    public String getPromotionPriceLeDou() {
        return promotionPriceLeDou;
    }

    public String getLimitPriceLeDou() {
        return limitPriceLeDou;
    }

    public String getBuilder() {
        return builder;
    }

    public String getBookmarkName() {
        return bookmarkName;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getBookmarkType() {
        return bookmarkType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBookmarkID(String bookmarkID) {
        this.bookmarkID = bookmarkID;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setBuilder(String builder) {
        this.builder = builder;
    }

    public void setRecentReadTime(String recentReadTime) {
        this.recentReadTime = recentReadTime;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setFeeStart(String feeStart) {
        this.feeStart = feeStart;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setIsFee(int isFee) {
        this.isFee = isFee;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setBookmarkType(int bookmarkType) {
        this.bookmarkType = bookmarkType;
    }

    public void setSoftDelete(int softDelete) {
        this.softDelete = softDelete;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setIsOrder(boolean isOrder) {
        this.isOrder = isOrder;
    }

    public void setDecodeKey(String decodeKey) {
        this.decodeKey = decodeKey;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setProbationFlg(int probationFlg) {
        this.probationFlg = probationFlg;
    }

    /**
     * Sets a field that toContentValues never writes, so the value lasts only in memory.
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setChapterID(int chapterID) {
        this.chapterID = chapterID;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setBookmarkName(String bookmarkName) {
        this.bookmarkName = bookmarkName;
    }

    public void setOutBookId(String outBookId) {
        this.outBookId = outBookId;
    }
}
