/*
 * Carries one shelf book as the server returns it, read only through getters. Many fields share
 * names with BookMark fields, but some types differ: probationFlg is a boolean here and an int in
 * BookMark. BookMark keeps sequence only in memory. Code that turns this item into a BookMark must
 * convert such fields itself.
 */
package quavivex.android.yuedunovel.library.bean;

/**
 * 服务端书架上的一本书
 */
public class SystemBookMarkResponseInfo {

    private String bookMarkId;
    private String bookId;
    private String bookName;
    private String author;
    private String coverPath;
    private String bookKey;
    /** 计费方式，"0" 按本 */
    private String feeType;
    private String feeStart;
    private int isFee;
    /** 是否试读 */
    private boolean probationFlg;
    private int limitType;
    private int chapterId;
    /**
     * Chapter order number. BookMark.setSequence accepts such an int but never writes it to the
     * table.
     */
    private int sequence;
    private int position;
    private int sourceType;
    private String updateStatus;
    private String updateTime;
    private String outBookId;
    private String filePath;

    public String getBookMarkId() {
        return bookMarkId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getBookKey() {
        return bookKey;
    }

    public String getFeeType() {
        return feeType;
    }

    public String getFeeStart() {
        return feeStart;
    }

    public int getIsFee() {
        return isFee;
    }

    /**
     * Returns a boolean, while BookMark.setProbationFlg takes an int, so a caller must map true
     * and false to numbers.
     */
    public boolean getProbationFlg() {
        return probationFlg;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getChapterId() {
        return chapterId;
    }

    public int getSequence() {
        return sequence;
    }

    public int getPosition() {
        return position;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getOutBookId() {
        return outBookId;
    }

    public String getFilePath() {
        return filePath;
    }
}
