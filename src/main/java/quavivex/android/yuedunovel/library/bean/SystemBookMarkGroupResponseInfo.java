/*
 * A shelf group from the server with its name, default flag, book count and creation time.
 */
package quavivex.android.yuedunovel.library.bean;

/**
 * 服务端的书架分组
 */
public class SystemBookMarkGroupResponseInfo {

    public int groupId;
    public String groupName;
    /** 0 为默认分组 */
    public int isDefault;
    public int bookTotal;
    public String createTime;

    public int getGroupId() {
        return groupId;
    }
}
