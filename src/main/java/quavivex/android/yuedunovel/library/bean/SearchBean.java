/*
 * Describes one hot search word with its source and type codes, count, order and times; url
 * requests the first ten words.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;

/**
 * 搜索热词
 *
 */
public class SearchBean implements Serializable{
    /**
     * The query fixes sourceType=0, searchType=0, start=0 and count=10, so another page or type
     * needs a different string.
     */
    public static final String url="http://203.0.113.10:8081/gdcdreader/search/hotwords?sourceType=0&searchType=0&start=0&count=10";
    public int id;
    /**来源类型[0=未知, 1=书城搜索，2=书架搜索，3=书城书架搜索]*/
    public int sourceType;
    /**类型[0=综合搜索, 1= 标签搜索，2= 书名搜索，4= 中心词搜索，5= 查看详情, 6=作者搜索, 7=ISBN搜索]*/
    public int searchType;
    /**搜索内容*/
    public String searchContent;
    /**搜索次数*/
    public int searchCount;
    /**排列序号*/
    public int sequence;
    /**创建时间*/
    public String createTime;
    /**修改时间*/
    public String updateTime;


}
