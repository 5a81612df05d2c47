/*
 * Holds one account transaction from a reply, read by Gson: its type, the amount paid, its time
 * and, for recharges, the face value.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RechargeBean implements Serializable {
    @Expose
    public String type;//交易类型，订购、退订、充值、返利，词典项（txntype）
    @Expose
    public double money;//实付的金额
    @Expose
    public String createTime;//String true 年-月-日 时：分时格式（yyyy-MM-dd hh:mm）
    @Expose
    public int faceValue;//充值时的充值面值
}
