/*
 * Converts a local annotation to the item uploaded in a digest sync, and converts a server item
 * back. The server form holds a start and an end offset where the local form holds a start and a
 * count. The server form gives the action as text where the local form uses a number.
 */
package quavivex.android.yuedunovel.library.bean;

/**
 * 服务端的批注，也是同步时上传的一项
 */
public class DigestResponse {

    public String noteId;
    public String userId;
    public String bookId;
    public int chapterId;
    public int start;
    public int end;
    public String sourceContent;
    public String noteContent;
    public long updateDate;
    public int backColor;
    /** 上传列表中的序号，同步结果据此对应 */
    public int serial;
    /** add / update / delete */
    public String action;

    /**
     * For example, position 120 and count 15 give start 120 and end 135. Action 0 maps to delete,
     * 1 maps to update, and any other value, such as -1, maps to add.
     */
    public DigestResponse(BookDigests digest, int serial, String userId) {
        this.noteId = digest.getServerId();
        this.userId = userId;
        this.bookId = digest.getContentId();
        this.chapterId = digest.getChaptersId();
        this.start = digest.getPosition();
        this.end = digest.getPosition() + digest.getCount();
        this.sourceContent = digest.getContent();
        this.noteContent = digest.getMsg();
        this.updateDate = digest.getDate();
        this.backColor = digest.getBGColor();
        this.serial = serial;
        this.action = digest.getAction() == 0 ? "delete" : digest.getAction() == 1 ? "update" : "add";
    }

    /**
     * Reverses the constructor: the count is end minus start, so 120 and 135 give 15. The result
     * is marked with status 1. A null or unknown action text maps back to -1.
     */
    public BookDigests toBookDigest() {
        BookDigests digest = new BookDigests();
        digest.setServerId(noteId);
        digest.setUserID(userId);
        digest.setContentId(bookId);
        digest.setChaptersId(chapterId);
        digest.setPosition(start);
        digest.setCount(end - start);
        digest.setContent(sourceContent);
        digest.setMsg(noteContent);
        digest.setDate(updateDate);
        digest.setBGColor(backColor);
        digest.setStatus(1);
        digest.setAction("delete".equals(action) ? 0 : "update".equals(action) ? 1 : -1);
        return digest;
    }
}
