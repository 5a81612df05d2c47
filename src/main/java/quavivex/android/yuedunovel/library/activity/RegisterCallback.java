/*
 * Completes a third-party login in LoginByThirdActivity once the server returns a RegisterInfo. A
 * reply with a userId stores it on the captured Account, saves the account through UserManager and
 * refreshes the user data. It then broadcasts "register" and "logined" with success 1 before
 * closing the activity. A null reply, a missing userId or a failed request broadcasts "logined"
 * with success 0 instead.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.bean.RegisterInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import app.user.UserManager;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class RegisterCallback extends GsonCallback<RegisterInfo>
{
    final LoginByThirdActivity activity;
    final Account account;

    RegisterCallback(LoginByThirdActivity activity, Class clazz, Account account)
    {
        super(clazz);
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onSuccess(boolean flag, RegisterInfo response, Request request, @Nullable Response response1)
    {
        if(response != null && response.userId != null)
        {
            // The id is set before saving, so the stored account carries it.
            account.setUserId(response.userId);
            UserManager.getInstance().saveAccount(account);
            // When the server reports the account as updated, the full account is fetched by id.
            // Otherwise the local account is saved again and pushed through updateUserInfo.
            if (response.isUpdated)
                UserManager.getInstance().requestAccount(response.userId);
            else
            {
                UserManager.getInstance().saveAccount(account);
                UserManager.getInstance().updateUserInfo(account, null);
            }
            Intent intent = new Intent();
            intent.setAction("register");
            activity.sendBroadcast(intent);
            Intent intent1 = new Intent();
            intent1.setAction("logined");
            intent1.putExtra("success", 1);
            activity.sendBroadcast(intent1);
            // Only the success path closes the activity; failures leave it open.
            activity.finish();
        } else
        {
            Intent intent2 = new Intent();
            intent2.setAction("logined");
            intent2.putExtra("success", 0);
            activity.sendBroadcast(intent2);
        }
    }

    @Override
    public void onAfter(boolean flag, @Nullable RegisterInfo response, Call call, @Nullable Response response1, @Nullable Exception exception)
    {
        super.onAfter(flag, response, call, response1, exception);
    }

    @Override
    public void onError(boolean flag, Call call, @Nullable Response response, @Nullable Exception exception)
    {
        super.onError(flag, call, response, exception);
        Intent intent = new Intent();
        intent.setAction("logined");
        intent.putExtra("success", 0);
        activity.sendBroadcast(intent);
    }
}
