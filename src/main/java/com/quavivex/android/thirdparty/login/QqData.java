/*
 * Read-only view over the key-value map from the QQ sign-in result; each getter reads one fixed
 * key and returns null when the map lacks it.
 */
package com.quavivex.android.thirdparty.login;

import java.util.Map;

/**
 * QQ用户信息
 */
public class QqData {
    private final Map<String, String> info;

    /**
     * Package-private; UserInfoListener builds it from the QQ result.
     */
    QqData(Map<String, String> info) {
        this.info = info;
    }

    public String getOpenid() {
        return info.get("openid");
    }

    public String getAccessToken() {
        return info.get("access_token");
    }

    /** "男" or "女" */
    public String getGender() {
        return info.get("gender");
    }

    public String getProfileImageUrl() {
        return info.get("profile_image_url");
    }

    public String getScreenName() {
        return info.get("screen_name");
    }
}
