/*
 * Holds one entry for the my-messages screen, which Gson fills from the @Expose fields.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 我的消息界面解析实体类
 *
 */
public class MyMessageBean implements Serializable {

    /** Row id in the local user_msg table. */
    public int id;
    @Expose
    public String userId;
    @Expose
    public String bookID;
    @Expose
    public String subjectID;
    @Expose
    public int msgType;
    @Expose
    public String msgTitle;
    @Expose
    public String msgContent;
    @Expose
    public String msgHeadIcon;
    @Expose
    public String createTime;
    @Expose
    public String url;
    @Expose
    public int state;
}
