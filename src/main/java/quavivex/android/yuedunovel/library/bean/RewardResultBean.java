/*
 * Holds the reply to a reward payment, where msg names the outcome and the coin fields give the
 * balance left and the amount deducted.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RewardResultBean implements Serializable {

    /**
     * code starts at -1, so a reply that lacks code still leaves a recognisable value instead of
     * 0.
     */
    @Expose
    public int code=-1;
    @Expose
    public String msg;//执行消息 : book_not_exists 书籍不存在;lecoins_not_enough 乐币不足;succes 执行成功
    @Expose
    public int orderId;//打赏记录ID
    @Expose
    public boolean isPayed;
    @Expose
    public double lecoins;//消费后剩余的乐币
    @Expose
    public double deductionCoins;//抵扣的乐币数
    @Expose
    public String lackCoins;//不足的书币数
}
