/*
 * Handles the login request: progress appears in onBefore and is hidden in onAfter, and a reply
 * carrying a user id is saved through UserManager, announced with two broadcasts, and ends the
 * login screen.
 */
package com.quavivex.android.yuedunovel.activity;

import http.HttpError;

import android.content.Intent;
import android.support.annotation.Nullable;

import app.io.StringUtils;
import app.user.UserManager;

import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录回调
 */
class LoginCallback extends GsonCallback<Account> {

    final LoginActivity activity;

    LoginCallback(LoginActivity activity, Class<Account> cls) {
        super(cls);
        this.activity =  activity;
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean isFromCache, Account info, Request request, @Nullable Response response) {
        // A reply without a user id counts as failure; its error text is toasted only when
        // non-empty, otherwise nothing is shown.
        if (info != null && info.getUserId() != null) {
            // Saving first means the account is stored before any receiver of the broadcasts below
            // can run.
            UserManager.getInstance().saveAccount(info);
            Intent intent = new Intent();
            // Both broadcasts are implicit and matched by action name only, "update_info" first
            // and then "logined".
            intent.setAction("update_info");
            activity.sendBroadcast(intent);
            Intent intent1 = new Intent();
            intent1.setAction("logined");
            activity.sendBroadcast(intent1);
            // The screen closes only on success; on failure the user stays on the form.
            activity.finish();
        } else {
            if (info != null && !StringUtils.isEmpty(info.error)) {
                activity.showToast(info.error);
            }
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable Account result, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, result, call, response, e);
        activity.hideProgress();
    }
}
