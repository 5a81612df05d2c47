/*
 * Completes registration: a reply with an id becomes a local Account built from that id and the
 * account name given to the constructor, which is saved through UserManager, announced with three
 * broadcasts, and ends the screen. Any other reply toasts a failure. This class shows no progress
 * itself; onAfter hides whatever progress the activity is showing, such as the one
 * RegisterPasswordCallback leaves on for this request.
 */
package com.quavivex.android.yuedunovel.activity;

import android.content.Intent;
import android.support.annotation.Nullable;

import app.user.UserManager;

import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.bean.RegisterInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 注册回调
 */
class RegisterInfoCallback extends GsonCallback<RegisterInfo> {

    final RegisterActivity activity;
    final String account;

    RegisterInfoCallback(RegisterActivity activity, Class<RegisterInfo> cls, String account) {
        super(cls);
        this.activity =  activity;
        this.account = account;
    }

    @Override
    public void onSuccess(boolean isFromCache, RegisterInfo info, Request request, @Nullable Response response) {
        if (info != null && info.getId() != null) {
            Account account1 = new Account();
            // Concatenating with "" turns the id into a String whatever its type; an id of 1024
            // becomes "1024".
            account1.setUserId("" + info.getId());
            account1.setAccount(account);
            // The nickname starts as the account name, because this reply supplies nothing else
            // for it.
            account1.setNickname(account);
            // Saving before the broadcasts means the account is stored before any receiver can
            // run.
            UserManager.getInstance().saveAccount(account1);
            //发送注册广播
            Intent intent = new Intent();
            intent.setAction("register");
            activity.sendBroadcast(intent);
            //发送更改信息广播
            Intent intent1 = new Intent();
            intent1.setAction("update_info");
            activity.sendBroadcast(intent1);
            //发送登录状态广播
            Intent intent2 = new Intent();
            intent2.setAction("logined");
            activity.sendBroadcast(intent2);
            activity.showToast("注册成功");
            activity.finish();
        } else {
            // Both a null reply and a reply without an id end here, and the screen stays open.
            activity.showToast("注册失败");
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable RegisterInfo result, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, result, call, response, e);
        activity.hideProgress();
    }
}
