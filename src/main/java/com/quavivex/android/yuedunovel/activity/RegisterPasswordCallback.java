/*
 * Handles the check made before registration: code "0" reads the trimmed password from the form
 * and calls the activity's register with the stored account name. Any other code hides progress
 * and toasts desc. Progress stays visible across both requests.
 */
package com.quavivex.android.yuedunovel.activity;

import http.HttpError;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.StatusCode;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 注册前校验回调
 */
class RegisterPasswordCallback extends GsonCallback<StatusCode> {

    final RegisterActivity activity;
    final String account;

    RegisterPasswordCallback(RegisterActivity activity, Class<StatusCode> cls, String account) {
        super(cls);
        this.activity =  activity;
        this.account = account;
    }

    /**
     * Progress is shown here and stays on through the register call; it is hidden here only on
     * failure, including a reply that does not parse and a failed request.
     */
    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean isFromCache, StatusCode result, Request request, @Nullable Response response) {
        if (result != null) {
            if (result.code.equals("0")) {
                // The password is read when the check answers, so edits made while the check was
                // running are what get registered.
                String password  =  activity.register_psw_et.getText().toString().trim();
                activity.register(account, password);
            } else {
                // Hiding here is needed because onAfter hides progress only when the result is
                // null.
                activity.hideProgress();
                activity.showToast(result.desc);
            }
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable StatusCode result, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, result, call, response, e);
        // A non-null result was already handled in onSuccess, where code "0" needs the progress to
        // stay on for the register request.
        if (result == null) {
            activity.hideProgress();
        }
    }
}
