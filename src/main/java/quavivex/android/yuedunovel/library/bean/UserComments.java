/*
 * Pairs a user's book comment with the id, name and cover path of the book it belongs to. The
 * outer class also carries its own cover path, and every field in both classes is marked for Gson.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UserComments implements Serializable {
    @Expose
    public EbookCommentBaen bookComment;
    @Expose
    public BookInfoVo bookInfoVo;
    @Expose
    public String coverPath;


    public static class BookInfoVo implements Serializable {
        @Expose
        public int bookId;
        @Expose
        public String bookName;
        @Expose
        public String coverPath;

    }

}
