/*
 * Holds one chapter's text from online reading, with readFlg true when that chapter is the last
 * one, as Gson reads them from the @Expose fields.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 在线阅读内容解析实体类
 *
 */
public class OnlineReadContentInfo implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 5824852628603165396L;
	/** 章节内容 */
	@Expose
	public String bookContents;
	/** 是否为最后一章 true-是 false-不是 */
	@Expose
	public boolean readFlg;
	
	public String getBookContents() {
		return bookContents;
	}
	
	public void setBookContents(String bookContents) {
		this.bookContents = bookContents;
	}
	
}
