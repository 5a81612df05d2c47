/*
 * Handles the reply to a verification-code request on FastLoginActivity. Code "0" shows a sent
 * toast and starts the resend countdown through startCountdown, the same call CountdownTask
 * repeats on each tick. Any other code shows the server's description, or a default message when
 * it is empty.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.StatusCode;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

import app.io.StringUtils;

/**
 * 发送验证码的回调
 */

class SendCodeCallback extends GsonCallback<StatusCode> {
    final FastLoginActivity activity;

    SendCodeCallback(FastLoginActivity activity, Class<StatusCode> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean isFromCache, StatusCode statusCode, Request request, @Nullable Response ret) {
        // A null reply is ignored, and no countdown starts.
        if (statusCode != null) {
            if ("0".equals(statusCode.code)) {
                activity.showToast("验证码已发送，请注意查收!");
                activity.startCountdown();
            } else {
                if (StringUtils.isEmpty(statusCode.desc)) {
                    activity.showToast("账号输入有误，请重新输入!");
                } else {
                    activity.showToast(statusCode.desc);
                }
            }
        }
    }
}
