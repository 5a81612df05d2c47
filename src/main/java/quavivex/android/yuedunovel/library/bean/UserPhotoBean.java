/*
 * Carries a profile photo id and URL, plus constants for an upload endpoint and the request field
 * names for the file and the user id.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

//头像信息
public class UserPhotoBean implements Serializable {
    @Expose
    public String photoId;
    @Expose
    public String photoUrl;

    public static final String url = "http://203.0.113.10:8081/gdcdreader/user/icon";
    public static final String BODY_FIELS = "file";
    public static final String BODY_USERID = "userId";

}
