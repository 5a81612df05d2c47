/*
 * Handles the reply to a login request on FastLoginActivity. Progress shows in onBefore and is
 * hidden in onAfter; there is no separate onError override. Code "0" replaces the stored account
 * with the returned data, notifies user listeners with type 1 and broadcasts "logined". Any other
 * code shows the server's description, or a default message when it is empty.
 */
package quavivex.android.yuedunovel.library.activity;

import http.HttpError;

import android.content.Intent;
import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.StatusCode;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import app.io.StringUtils;
import app.user.UserManager;

/**
 * 登录的回调
 */
class LoginCallback extends GsonCallback<StatusCode> {
    final FastLoginActivity activity;

    LoginCallback(FastLoginActivity activity, Class<StatusCode> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.showProgress();

    }

    @Override
    public void onSuccess(boolean isFromCache,
                          StatusCode statusCode, Request request,
                          @Nullable Response ret) {
        // A null parsed reply does nothing here; only onAfter hides the progress.
        if (statusCode != null) {
            // Putting the literal first avoids a NullPointerException when code is null.
            if ("0".equals(statusCode.code)) {
                UserManager.getInstance().clearAccount();
                UserManager.getInstance().saveAccount(statusCode.data);
                UserManager.broadcastUserUpdate(statusCode.data, 1);
                Intent intent = new Intent();
                intent.setAction("logined");
                // The activity is not finished here; only the "logined" broadcast is sent.
                activity.sendBroadcast(intent);
            } else {
                if (StringUtils.isEmpty(statusCode.desc)) {
                    activity.showToast("账号输入有误，请重新输入!");
                } else {
                    activity.showToast(statusCode.desc);
                }
            }
        }

    }

    @Override
    public void onAfter(boolean isFromCache,
                        @Nullable StatusCode response, Call call, @Nullable Response ret,
                        @Nullable Exception e) {
        activity.hideProgress();

    }
}
