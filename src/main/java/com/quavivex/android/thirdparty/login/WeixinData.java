/*
 * Read-only view over the WeChat sign-in map; each getter returns the value under one fixed key,
 * or null if absent.
 */
package com.quavivex.android.thirdparty.login;

import java.util.Map;

/**
 * 微信用户信息
 */
public class WeixinData {
    private final Map<String, String> info;

    /**
     * UserInfoListener builds it for every platform other than QQ and SINA; the map is held as
     * given.
     */
    WeixinData(Map<String, String> info) {
        this.info = info;
    }

    public String getOpenid() {
        return info.get("openid");
    }

    public String getAccessToken() {
        return info.get("access_token");
    }

    public String getUnionid() {
        return info.get("unionid");
    }

    /** "1" 男, "2" 女 */
    public String getSex() {
        return info.get("sex");
    }

    public String getHeadimgurl() {
        return info.get("headimgurl");
    }

    public String getNickname() {
        return info.get("nickname");
    }
}
