/*
 * Holds the app credentials for Sina Weibo, QQ/Qzone and WeChat that ThirdShareActivity.initShare
 * registers with PlatformConfig before any share; each pair goes in as id or key first, secret or
 * key second.
 */
package com.quavivex.android.thirdparty;

public class ShareAppKeys {
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    // 新浪微博 appkey appsecret
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    // QQ和Qzone appid appkey
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    // 微信 appid appsecret
}
