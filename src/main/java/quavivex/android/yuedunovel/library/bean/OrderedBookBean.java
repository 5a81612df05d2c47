/*
 * Holds one purchase record from a reply, with the book name, order time, list price and charge,
 * which Gson reads from the @Expose fields.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 支付相关的
 *
 */
public class OrderedBookBean implements Serializable {
    @Expose
    public String bookName;// String true 书籍名称
    @Expose
    public String orderTime;// String true 订购时间（格式为yyyy-MM-dd hh:mm:ss）
    @Expose
    public double price;// double true 价格
    @Expose
    public double charge;// double true 本次消费费用（折扣价或者月阅读卡）
}
