/*
 * Read-only view over the Sina Weibo sign-in map; each getter returns the value under one fixed
 * key, or null if absent.
 */
package com.quavivex.android.thirdparty.login;

import java.util.Map;

/**
 * 新浪微博用户信息
 */
public class SinaData {
    private final Map<String, String> info;

    /**
     * Built by UserInfoListener for the SINA platform; the map is held as given.
     */
    SinaData(Map<String, String> info) {
        this.info = info;
    }

    public String getUid() {
        return info.get("uid");
    }

    public String getAccessToken() {
        return info.get("access_token");
    }

    public String getRefreshToken() {
        return info.get("refresh_token");
    }

    /** "m" or "f" */
    public String getGender() {
        return info.get("gender");
    }

    public String getAvatarLarge() {
        return info.get("avatar_large");
    }

    public String getScreenName() {
        return info.get("screen_name");
    }
}
