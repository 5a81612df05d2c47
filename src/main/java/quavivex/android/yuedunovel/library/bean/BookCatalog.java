/*
 * One chapter record. Its fields are public, and only some have getters and setters, so callers
 * may use either form. Many values that look numeric, such as the coin prices, the statuses and
 * the dates, are kept as strings.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;

/**
 * 书籍目录的一章
 */
public class BookCatalog implements Serializable {

    private static final long serialVersionUID = -7521830254418807421L;

    public String id;
    public String bookId;
    public String name;
    /** 章节序号 */
    public int sequence;
    /** 所属卷 id */
    public int pid;
    /**
     * A double that sits alongside the string priceCoin; nothing here converts between the two.
     */
    public double price;
    /** 是否收费章节："1" 收费，"0" 免费 */
    public String calpoint;
    /** 章节文件地址 */
    public String path;
    /** 价格（乐币） */
    public String priceCoin;
    public String promotionPriceCoin;
    public String introduce;
    public String status;
    public String auditStatus;
    public String filterStatus;
    public String createDate;
    public String updateDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getCalpoint() {
        return calpoint;
    }

    public void setCalpoint(String calpoint) {
        this.calpoint = calpoint;
    }

    /**
     * Returns priceCoin and is the only accessor for it; promotionPriceCoin has none.
     */
    public String getPriceLeDou() {
        return priceCoin;
    }
}
