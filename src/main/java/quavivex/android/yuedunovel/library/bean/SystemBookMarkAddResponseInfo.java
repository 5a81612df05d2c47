/*
 * Result of adding a shelf mark or a group: a code with its description, and the new mark id or
 * group id.
 */
package quavivex.android.yuedunovel.library.bean;

/**
 * 书架书签或分组的新增结果
 */
public class SystemBookMarkAddResponseInfo {

    /** 0 为成功 */
    private int code;
    private String desc;
    private String bookMarkId;
    /**
     * Public, and also returned by getGroupId.
     */
    public int groupId;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getBookMarkId() {
        return bookMarkId;
    }

    public int getGroupId() {
        return groupId;
    }
}
