package quavivex.android.yuedunovel.library.bean;

import ct.SerializedField;

import java.io.Serializable;

/**
 * 书评bean
 *
 */
public class EbookCommentBaen implements Serializable {
	public static final String INTENTNAME = "EbookCommentBaen";

	@SerializedField
	public int id;// 书评表id
	@SerializedField
	public int bookId;
	@SerializedField
	public String title;// 书评标题
	@SerializedField
	public String content;// 书评内容
	@SerializedField
	public int userId;//用户ID
	@SerializedField
	public String username;// 用户名
	@SerializedField
	public String createTime;// 书评生成时间
	@SerializedField
	public int commentSource;// 书评来源 0：未知，1：默认评论，2：上传评论
	@SerializedField
	public int commentReplyNum;// 回复数
	@SerializedField
	public int supportNum;// 点赞数
	@SerializedField
	public int starsNum;// 星级
	@SerializedField
	public int manualSupportNum;//手动点赞数
	@SerializedField
	public String userIcon;// 用户头像地址
	@SerializedField
	public int isVip;// 是否vip用户
	@SerializedField
	public int isSupport;// 标识是否已点赞 1.已点赞 0.未点赞

	@Override
	public String toString() {
		return "EbookCommentBaen{" +
				"id=" + id +
				", bookId=" + bookId +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", userId=" + userId +
				", username='" + username + '\'' +
				", createTime='" + createTime + '\'' +
				", commentSource=" + commentSource +
				", commentReplyNum=" + commentReplyNum +
				", supportNum=" + supportNum +
				", starsNum=" + starsNum +
				", manualSupportNum=" + manualSupportNum +
				", userIcon='" + userIcon + '\'' +
				", isVip=" + isVip +
				", isSupport=" + isSupport +
				'}';
	}
}
