package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserSimpleVo implements Serializable {
    /**
     * Public profile fields used to show a user; userId is an int, unlike the String ids
     * elsewhere.
     */
    public String userPhotoUrl;//用户头像路径
    public String userName;//用户名称
    public String introduce;//个人介绍
    public int userId;//用户id
    public int userSex;//用户性别
    public String signature;//个性签名
}
