/*
 * One tag of a book: its id and display name, both as text.
 */
package quavivex.android.yuedunovel.library.bean;

/**
 * 书籍标签
 */
public class BookTag {

    public String tagId;
    public String tagName;
}
