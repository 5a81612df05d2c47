package quavivex.android.yuedunovel.library.bean;

import annotation.SerializedField;

import java.io.Serializable;

/**
 * Outcome of a purchase made with coins.
 */
public class YuebiBuyResult implements Serializable{
    @SerializedField
    public int code=-1;
    @SerializedField
    public int lecoins;
    @SerializedField
    public String msg;
    @SerializedField
    public boolean isPayed;
    @SerializedField
    public int score = -1;    //积分 : -1 代表没有积分信息
    @SerializedField
    public int deductionCoins;
    @SerializedField
    public int orderId; //订单号
}
