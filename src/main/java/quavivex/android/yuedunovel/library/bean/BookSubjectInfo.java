/*
 * Describes a topic with its picture, introduction, jump target and the books it lists.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专题信息
 */
public class BookSubjectInfo implements Serializable {

    private static final long serialVersionUID = 4437563009721563313L;

    public String subjectId;
    public String subjectName;
    /** 专题图片 */
    public String subjectPic;
    public String subjectIntro;
    /** 跳转类型："1" "2" "3" */
    public String type;
    /** 跳转参数：书籍 id、链接或 app.xxx */
    public String memo;
    /**
     * Serialized along with the topic, so BookInfo must stay Serializable.
     */
    public List<BookInfo> bookList;
}
