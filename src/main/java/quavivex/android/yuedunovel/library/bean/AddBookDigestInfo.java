/*
 * The reply to adding a note; isSuccess compares result to "true" ignoring case, so a null result
 * gives false.
 */
package quavivex.android.yuedunovel.library.bean;

/**
 * 新增批注的结果
 */
public class AddBookDigestInfo {

    /** "true" 为成功 */
    private String result;
    private int noteId;

    public boolean isSuccess() {
        return "true".equalsIgnoreCase(result);
    }

    public int getNoteId() {
        return noteId;
    }
}
