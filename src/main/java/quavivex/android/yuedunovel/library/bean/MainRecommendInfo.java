/*
 * Describes one home-page recommendation group and its books, and serves as a multi-item list
 * entry through MultiItemEntity. The TYPE_ and CHANNEL_TYPE_ constants are the group codes, and
 * getUrl builds the request for a module's books.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;
import java.util.List;

import u.MultiItemEntity;

/**
 * 主页中的推荐信息
 *
 */
public class MainRecommendInfo extends MultiItemEntity implements Serializable {

	/**
	 * Values 1 to 8 cover the home groups and 11 to 18 the channel groups. TYPE_ONE and TYPE_Three
	 * share a label, as do TYPE_SIX through TYPE_EIGHT, so only the number tells them apart.
	 */
	public static final int TYPE_ONE = 1; //【作家认证】推荐组
	public static final int TYPE_Three = 3; //【作家认证】推荐组
	public static final int TYPE_TWO = 2; //本月推荐
	public static final int TYPE_FOUR = 4;//男生推荐
	public static final int TYPE_FIVE = 5;//女生推荐
	public static final int TYPE_SIX = 6; //【出版】推荐组
	public static final int TYPE_SEVEN = 7; //【出版】推荐组
	public static final int TYPE_EIGHT = 8; //【出版】推荐组
	public static final int CHANNEL_TYPE_ONE = 11; //目标频道一推荐组
	public static final int CHANNEL_TYPE_TWO = 12; //目标频道二推荐组
	public static final int CHANNEL_TYPE_THREE = 13; //目标频道三推荐组
	public static final int CHANNEL_TYPE_FOUR = 14; //目标频道四推荐组
	public static final int CHANNEL_TYPE_FIVE = 15; //目标频道五推荐组
	public static final int CHANNEL_TYPE_SIX = 16; //目标频道六推荐组
	public static final int CHANNEL_TYPE_SEVEN = 17; //目标频道七推荐组
	public static final int CHANNEL_TYPE_EIGHT = 18; //目标频道八推荐组
	/**
	 *可能喜欢
	*/
	public static final String url="http://203.0.113.10:8081/gdcdreader/bookRecommend/listBooks/platform/1/module/1?start=0&count=12";
	/**将url的后面部分拼好*/
	public static String getUrl(int moduleId)
	{
		// Only the module segment varies: getUrl(1) returns exactly the url constant above, and
		// getUrl(5) differs only in that segment; start=0 and count=12 stay fixed.
		return "http://203.0.113.10:8081/gdcdreader/bookRecommend/listBooks/platform/1/module/"+moduleId+"?start=0&count=12";

	}

	/**
	 * 推荐简介
	 */
	public String description;
	/**
	 *模块
	 */
	public String module;
	/**
	 *推荐名称
	 */
	public String name;
	/**
	 *ID
	 */
	public String id;
	/**
	 *平台
	 */
	public String pid;
	/**
	 *序号
	 */
	public Integer sequence;
	/**
	 *备注
	 */
	public String memo;
	/**
	 *状态
	 */
	public String status;
	/**
	 *图标
	 */
	public String icon;
	/**
	 *书籍总数
	 */
	public Integer num;

	/**
	 *图书信息
	 */
	public List<BookInfo> bookList;

	public MainRecommendInfo() {

	}

}
