package quavivex.android.yuedunovel.library.bean;

/**
 * 发表书评或回复的结果
 */
public class CommentResult {

    /** 是否成功 */
    public boolean result;
    /** 新书评 id */
    public int id;
    /** 新回复 id */
    public int replyId;
}
