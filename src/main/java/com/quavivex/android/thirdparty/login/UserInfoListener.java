/*
 * Routes UMShareAPI sign-in callbacks back to the ThirdLoginActivity it was built with.
 */
package com.quavivex.android.thirdparty.login;

import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Hands the platform's user info to the login screen; a failed sign-in is broadcast as a failed
 * login, a cancelled one just closes the screen.
 */
class UserInfoListener implements UMAuthListener {
    final ThirdLoginActivity activity;

    UserInfoListener(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Any platform other than QQ and SINA is wrapped as WeixinData, since only those three are
        // requested by ThirdLoginActivity.
        if (platform == SHARE_MEDIA.QQ) {
            activity.onUserInfoReceived(new QqData(data));
        } else if (platform == SHARE_MEDIA.SINA) {
            activity.onUserInfoReceived(new SinaData(data));
        } else {
            activity.onUserInfoReceived(new WeixinData(data));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // Receivers of the "logined" action see success 0; the activity is finished after the
        // broadcast is sent.
        Intent intent = new Intent();
        intent.setAction("logined");
        intent.putExtra("success", 0);
        activity.sendBroadcast(intent);
        activity.finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        // No broadcast here, so receivers of "logined" hear nothing about a cancelled sign-in.
        activity.finish();
    }
}
