/*
 * Starts a social sign-in through UMShareAPI and leaves the login itself to subclasses: each login
 * method requests user info with a new UserInfoListener, which calls onUserInfoReceived.
 */
package com.quavivex.android.thirdparty.login;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 第三方登录：向QQ、新浪微博、微信取得用户信息，交给子类去登录
 */
public abstract class ThirdLoginActivity extends Activity {

    protected void loginQq() {
        requestUserInfo(SHARE_MEDIA.QQ);
    }

    protected void loginSina() {
        requestUserInfo(SHARE_MEDIA.SINA);
    }

    protected void loginWeixin() {
        requestUserInfo(SHARE_MEDIA.WEIXIN);
    }

    private void requestUserInfo(SHARE_MEDIA platform) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UserInfoListener(this));
    }

    /**
     * 取得用户信息：QqData、SinaData、WeixinData，游客为Placeholder
     */
    public abstract void onUserInfoReceived(Object data);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform app returns to this activity, so the result must be forwarded for
        // UMShareAPI to finish the sign-in and call the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
