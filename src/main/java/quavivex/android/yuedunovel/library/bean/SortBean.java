/*
 * Describes one store category at either level. Every field is a string, including sequence and
 * bookNum, so sorting on them as text puts "10" before "2" unless they are parsed first.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 书城-分类落地页分类bean
 *
 */
public class SortBean implements Serializable{

    /**分类ID*/
    @Expose
    public String id;
    /**分类介绍*/
    @Expose
    public String introduce;
    /**排列序号*/
    @Expose
    public String sequence;
    /**备注*/
    @Expose
    public String memo;
    /**分类级别*/
    @Expose
    public String level;
    /**分类名称*/
    @Expose
    public String name;
    /**状态*/
    @Expose
    public String status;
    /**图标连接*/
    @Expose
    public String icon;
    /**书籍数量*/
    @Expose
    public String bookNum;
    /**父分类ID*/
    @Expose
    public String parentId;
    public boolean isempty=false;


    public SortBean()
    {

    }
}
