package quavivex.android.yuedunovel.library.bean;

import annotation.SerializedField;

import java.io.Serializable;

public class UserComments implements Serializable {
    @SerializedField
    public EbookCommentBaen bookComment;
    @SerializedField
    public BookInfoVo bookInfoVo;
    @SerializedField
    public String coverPath;


    /**
     * Minimal book details needed to show a comment next to its book.
     */
    public static class BookInfoVo implements Serializable {
        @SerializedField
        public int bookId;
        @SerializedField
        public String bookName;
        @SerializedField
        public String coverPath;

    }

}
