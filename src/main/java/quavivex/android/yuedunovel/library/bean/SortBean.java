package quavivex.android.yuedunovel.library.bean;

import ct.SerializedField;

import java.io.Serializable;

/**
 * 书城-分类落地页分类bean
 *
 */
public class SortBean implements Serializable{

    /**分类ID*/
    @SerializedField
    public String id;
    /**分类介绍*/
    @SerializedField
    public String introduce;
    /**排列序号*/
    @SerializedField
    public String sequence;
    /**备注*/
    @SerializedField
    public String memo;
    /**分类级别*/
    @SerializedField
    public String level;
    /**分类名称*/
    @SerializedField
    public String name;
    /**状态*/
    @SerializedField
    public String status;
    /**图标连接*/
    @SerializedField
    public String icon;
    /**书籍数量*/
    @SerializedField
    public String bookNum;
    /**父分类ID*/
    @SerializedField
    public String parentId;
    public boolean isempty=false;


    public SortBean()
    {

    }
}
