/*
 * Carries one book comment as Gson fills it from the @Expose fields: its author, title and text,
 * its time, and its reply, like and star counters; toString lists every field with its value.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 书评bean
 *
 */
public class EbookCommentBaen implements Serializable {
	/**
	 * A string constant equal to the class name, shared by any code that uses it as a key for this
	 * bean.
	 */
	public static final String INTENTNAME = "EbookCommentBaen";

	@Expose
	public int id;// 书评表id
	@Expose
	public int bookId;
	@Expose
	public String title;// 书评标题
	@Expose
	public String content;// 书评内容
	@Expose
	public int userId;//用户ID
	@Expose
	public String username;// 用户名
	@Expose
	public String createTime;// 书评生成时间
	@Expose
	public int commentSource;// 书评来源 0：未知，1：默认评论，2：上传评论
	@Expose
	public int commentReplyNum;// 回复数
	@Expose
	public int supportNum;// 点赞数
	@Expose
	public int starsNum;// 星级
	@Expose
	public int manualSupportNum;//手动点赞数
	@Expose
	public String userIcon;// 用户头像地址
	@Expose
	public int isVip;// 是否vip用户
	@Expose
	public int isSupport;// 标识是否已点赞 1.已点赞 0.未点赞

	@Override
	public String toString() {
		// Strings are wrapped in single quotes and numbers are not, so a null title prints as
		// title='null' and an empty one as title=''.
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
