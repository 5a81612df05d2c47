/*
 * Drives the password-change request on the forgot-password screen: progress appears in onBefore
 * and is hidden in onAfter, and a parsed reply with code "0" toasts success and finishes the
 * screen, while other codes toast the server's desc.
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
 * 修改密码回调
 */
class ForgetPasswordSubmitCallback extends GsonCallback<StatusCode> {
    final ForgetPasswordActivity activity;

    ForgetPasswordSubmitCallback(ForgetPasswordActivity activity, Class<StatusCode> cls) {
        super(cls);
        this.activity =  activity;
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean isFromCache, StatusCode info, Request request, @Nullable Response response) {
        // A null reply or a reply with a null code both show the generic failure toast and keep
        // the screen open.
        if (info != null && info.code != null) {
            if (info.code.equals("0")) {
                activity.showToast("修改成功");
                activity.finish();
            } else {
                // The screen stays open here, so the user can correct the input and submit again.
                activity.showToast(info.desc);
            }
        } else {
            activity.showToast("修改失败");
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable StatusCode result, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, result, call, response, e);
        // Hiding progress after super.onAfter pairs with the showProgress call in onBefore.
        activity.hideProgress();
    }
}
