package quavivex.android.yuedunovel.library.bean;

/**
 * 未购买的章节
 */
public class CatalogUnBuyBean {

    /** 章节序号 */
    public int sequence;
    /** 价格（乐币） */
    public int priceCoin;
    /** 促销价，0 表示无促销 */
    public int promotionPriceCoin;
}
