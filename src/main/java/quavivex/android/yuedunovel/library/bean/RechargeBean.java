package quavivex.android.yuedunovel.library.bean;

import ct.SerializedField;

import java.io.Serializable;

public class RechargeBean implements Serializable {
    @SerializedField
    public String type;//交易类型，订购、退订、充值、返利，词典项（txntype）
    @SerializedField
    public double money;//实付的金额
    @SerializedField
    public String createTime;//String true 年-月-日 时：分时格式（yyyy-MM-dd hh:mm）
    @SerializedField
    public int faceValue;//充值时的充值面值
}
