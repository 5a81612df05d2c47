/*
 * Holds one page of replies to a review. Each CommentReply carries its author, its text and the
 * reply it answers.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 书评详情：一页回复
 */
public class CommentDetail {

    /**
     * Only the nested reply class is Serializable; this outer wrapper is not.
     */
    public List<CommentReply> commentReplys;

    /**
     * 书评的一条回复
     */
    public static class CommentReply implements Serializable {

        private static final long serialVersionUID = 3092634171535934722L;

        public int replyId;
        public int commentId;
        public int replyUserId;
        /** 回复者名称 */
        public String account;
        public String userIcon;
        public String replyContent;
        public String createTime;
        /** 被回复的回复 id，0 表示直接回复书评 */
        public int parentReplyId;
        public UserSimpleVo parentUser;
    }
}
