package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 排行榜请求部分
 *
 */
public class RankInfoBean implements Serializable{

    /**特定排行榜分页查询图书列表*/
    public static final String url="http://203.0.113.10:8081/gdcdreader/bookRank/listBooks/platform/1/";
    /**
     * 子对象：图书列表
     */
    @Expose
    public List<BookInfo> bookList;
    /**
     * 图标连接
     */
    @Expose
    public String icon;
    /**
     * 书籍数量
     */
    @Expose
    public String bookNum;
    /**
     * 排行榜名称
     */
    @Expose
    public String rankName;

    /**
     * 排行榜备注
     */
    @Expose
    public String memo;
    /**
     * 排行榜序列
     */
    @Expose
    public String sequence;
    /**
     * 排行榜描述
     */
    @Expose
    public String description;
    /**
     * 排行榜ID
     */
    @Expose
    public String rankId;
    /**排行榜的开始页*/
    public static final String START="start";
    /**排行榜的数量*/
    public static final String COUNT="count";
    /**排行榜的moduleId*/
    public static final String MODULEID="moduleId";

}
