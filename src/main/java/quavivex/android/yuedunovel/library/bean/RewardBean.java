package quavivex.android.yuedunovel.library.bean;

import ct.SerializedField;

import java.io.Serializable;

public class RewardBean implements Serializable {
    @SerializedField
    public String userId;
    @SerializedField
    public int charge;
    @SerializedField
    public String createTime;
    @SerializedField
    public int id;
    @SerializedField
    public String calObj;
    @SerializedField
    public String calObjName;
    @SerializedField
    public int quantity;
}
