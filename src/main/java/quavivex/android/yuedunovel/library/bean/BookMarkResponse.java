/*
 * Converts between a local BookMark and the item exchanged with the server when bookmarks are
 * synced. The constructor picks the upload action from the mark's state and records the mark's
 * place in the upload list. toBookMark rebuilds an in-book bookmark from a server item.
 */
package quavivex.android.yuedunovel.library.bean;

import android.text.TextUtils;

/**
 * 服务端的书中书签，也是同步时上传的一项
 */
public class BookMarkResponse {

    private String userBookTagId;
    /** 上传列表中的序号，同步结果据此对应 */
    private int clientTagId;
    private String userId;
    private String bookId;
    private String tagName;
    private int chapterId;
    private int position;
    private String createDate;
    /** 上传时 add / update / delete，同步结果中 "true" 表示成功 */
    private String action;

    /**
     * userId comes from the caller, not from the mark. Action: softDelete 1 gives delete;
     * otherwise a null or empty bookmark id gives add, and any other id gives update. So a mark
     * with id "b7" and softDelete 0 is sent as update.
     */
    public BookMarkResponse(BookMark bookMark, int clientTagId, String userId) {
        this.userBookTagId = bookMark.getBookmarkID();
        this.clientTagId = clientTagId;
        this.userId = userId;
        this.bookId = bookMark.getContentID();
        this.tagName = bookMark.getBookmarkName();
        this.chapterId = bookMark.getChapterID();
        this.position = bookMark.getPosition();
        this.createDate = bookMark.getCreateTime();
        this.action = bookMark.getSoftDelete() == 1 ? "delete"
                : TextUtils.isEmpty(userBookTagId) ? "add" : "update";
    }

    public String getUserBookTagId() {
        return userBookTagId;
    }

    public int getClientTagId() {
        return clientTagId;
    }

    public String getAction() {
        return action;
    }

    /**
     * The result has bookmarkType 1, and status and softDelete left at 0. Fee, cover and shelf
     * fields stay empty.
     */
    public BookMark toBookMark() {
        BookMark bookMark = new BookMark();
        bookMark.setBookmarkID(userBookTagId);
        bookMark.setUserID(userId);
        bookMark.setContentID(bookId);
        bookMark.setBookmarkName(tagName);
        bookMark.setChapterID(chapterId);
        bookMark.setPosition(position);
        bookMark.setCreateTime(createDate);
        bookMark.setBookmarkType(1);
        return bookMark;
    }
}
