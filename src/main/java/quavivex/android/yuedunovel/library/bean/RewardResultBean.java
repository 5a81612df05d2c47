package quavivex.android.yuedunovel.library.bean;

import ct.SerializedField;

import java.io.Serializable;

public class RewardResultBean implements Serializable {

    @SerializedField
    public int code=-1;
    @SerializedField
    public String msg;//执行消息 : book_not_exists 书籍不存在;lecoins_not_enough 乐币不足;succes 执行成功
    @SerializedField
    public int orderId;//打赏记录ID
    @SerializedField
    public boolean isPayed;
    @SerializedField
    public double lecoins;//消费后剩余的乐币
    @SerializedField
    public double deductionCoins;//抵扣的乐币数
    @SerializedField
    public String lackCoins;//不足的书币数
}
