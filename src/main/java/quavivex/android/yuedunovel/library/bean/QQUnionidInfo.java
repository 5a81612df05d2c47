/*
 * Holds the QQ login unionid reply, keeping field names such as error_description in the reply's
 * own spelling so that Gson can match them by name.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * QQ登录返回的unionid信息
 *
 */
public class QQUnionidInfo implements Serializable{
    @Expose
    public String client_id;
    @Expose
    public String openid;
    @Expose
    public String unionid;
    @Expose
    public String error;
    @Expose
    public String error_description;
}
