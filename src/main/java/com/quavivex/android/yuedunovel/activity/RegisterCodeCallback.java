/*
 * Handles the parsed reply to a verification-code request on the register screen: code "0" shows a
 * sent notice and starts the resend countdown, and any other code shows the server's desc, or a
 * fixed account-error message when desc is empty.
 */
package com.quavivex.android.yuedunovel.activity;

import android.support.annotation.Nullable;

import app.io.StringUtils;

import quavivex.android.yuedunovel.library.bean.StatusCode;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取验证码回调
 */
class RegisterCodeCallback extends GsonCallback<StatusCode> {

    final RegisterActivity activity;

    RegisterCodeCallback(RegisterActivity activity, Class<StatusCode> cls) {
        super(cls);
        this.activity =  activity;
    }

    @Override
    public void onSuccess(boolean isFromCache, StatusCode result, Request request, @Nullable Response response) {
        // A null result, for example from a reply that did not parse, shows nothing and starts no
        // countdown.
        if (result != null) {
            // Comparing from the literal keeps a null code from throwing; it then falls to the
            // error branches.
            if ("0".equals(result.code)) {
                activity.showToast("验证码已发送，请注意查收!");
                activity.startCountdown();
            } else if (StringUtils.isEmpty(result.desc)) {
                activity.showToast("账号输入有误，请重新输入!");
            } else {
                activity.showToast(result.desc);
            }
        }
    }
}
