/*
 * Carries a book's details as public fields. BookMark.getStruct copies part of them into a new
 * shelf bookmark, turning the numeric id and prices into text.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;

/**
 * 书籍信息
 */
public class BookInfo implements Serializable {

    private static final long serialVersionUID = -3206563524867392640L;

    /**
     * BookMark stores this as text through String.valueOf, so 1024 becomes "1024".
     */
    public int bookId;
    /**
     * A shelf bookmark uses this as both its content name and its bookmark name.
     */
    public String bookName;
    public String author;
    /** 简介 */
    public String introduce;
    /** 封面地址 */
    public String coverPath;
    /** 分类 */
    public String bookType;
    /** 连载属性 */
    public String serialProp;
    /** 是否完本 */
    public String isComplete;
    public String keyword;
    public String publisher;
    /** 是否出版 */
    public int isPublish;
    public int wordNum;
    /** 阅读人数 */
    public int readerCount;
    /** 星级 */
    public int starLevel;
    /** 打赏、月票、鲜花 */
    public int rewardValue;
    public int monthTotal;
    public int flowerTotal;
    /** 更新时间，毫秒 */
    public long updateTime;
    /** 计费方式 */
    public int feeType;
    /** 是否收费 */
    public int isFee;
    /** 从第几章开始收费 */
    public String feeStart;
    /** 价格（乐币） */
    public int priceCoin;
    /**
     * Copied into BookMark as text with String.valueOf, the same way priceCoin and limitPriceCoin
     * are.
     */
    public int promotionPriceCoin;
    public int limitPriceCoin;
    /** 限免类型，2 为限时免费 */
    public int limitType;
    /** 是否已订购 */
    public boolean isOrder;
    /** 来源类型 */
    public String sourceType;
    public String sourceTypeStr;
    /** 外部书籍 id */
    public String outBookId;
    /** epub 下载地址 */
    public String filePath;
    public int cpid;
}
