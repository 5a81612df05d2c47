package quavivex.android.yuedunovel.library.bean;

import ct.SerializedField;

import java.io.Serializable;

/**
 * QQ登录返回的unionid信息
 *
 */
public class QQUnionidInfo implements Serializable{
    @SerializedField
    public String client_id;
    @SerializedField
    public String openid;
    @SerializedField
    public String unionid;
    @SerializedField
    public String error;
    @SerializedField
    public String error_description;
}
