/*
 * One book of the home page's three-book block, read only through getters; it extends
 * u.MultiItemEntity.
 */
package quavivex.android.yuedunovel.library.bean;

/**
 * 首页三本书
 */
public class Main3BooksBean extends u.MultiItemEntity {

    /**
     * No setters exist, so code in this document never changes these fields.
     */
    private int bookId;
    private String bookName;
    private String author;
    private String introduce;
    private String coverPath;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
