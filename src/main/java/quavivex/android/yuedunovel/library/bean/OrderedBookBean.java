package quavivex.android.yuedunovel.library.bean;

import ct.SerializedField;

import java.io.Serializable;

/**
 * 支付相关的
 *
 */
public class OrderedBookBean implements Serializable {
    @SerializedField
    public String bookName;// String true 书籍名称
    @SerializedField
    public String orderTime;// String true 订购时间（格式为yyyy-MM-dd hh:mm:ss）
    @SerializedField
    public double price;// double true 价格
    @SerializedField
    public double charge;// double true 本次消费费用（折扣价或者月阅读卡）
}
