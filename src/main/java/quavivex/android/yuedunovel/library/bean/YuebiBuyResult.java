/*
 * Holds a purchase result with a code, lecoins, a message, a paid flag, a score, deductionCoins
 * and an orderId, all marked for Gson.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class YuebiBuyResult implements Serializable{
    /**
     * The code starts at -1, and that value stays in place when a response leaves the field out.
     */
    @Expose
    public int code=-1;
    @Expose
    public int lecoins;
    @Expose
    public String msg;
    @Expose
    public boolean isPayed;
    @Expose
    public int score = -1;    //积分 : -1 代表没有积分信息
    @Expose
    public int deductionCoins;
    @Expose
    public int orderId; //订单号
}
