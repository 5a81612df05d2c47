package quavivex.android.yuedunovel.library.bean;

import ct.SerializedField;

import java.io.Serializable;

/**
 * 我的消息界面解析实体类
 *
 */
public class MyMessageBean implements Serializable {

    @SerializedField
    public String userId;
    @SerializedField
    public String bookID;
    @SerializedField
    public String subjectID;
    @SerializedField
    public int msgType;
    @SerializedField
    public String msgTitle;
    @SerializedField
    public String msgContent;
    @SerializedField
    public String msgHeadIcon;
    @SerializedField
    public String createTime;
    @SerializedField
    public String url;
    @SerializedField
    public int state;
}
