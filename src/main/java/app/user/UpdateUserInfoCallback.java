/*
 * Finishes a profile update. When the server's result flag is true, the account is refetched, and
 * that fetch's callback saves it and broadcasts success. A null body, a null or false result, or
 * any error broadcasts failure with the account that was passed in.
 */
package app.user;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.bean.ResultBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class UpdateUserInfoCallback extends GsonCallback<ResultBean> {
    final UserManager outer;
    final Account account;

    UpdateUserInfoCallback(UserManager outer, Class clazz, Account account) {
        super(clazz);
        this.outer = outer;
        this.account = account;
    }

    @Override
    public void onSuccess(boolean isFromCache, ResultBean response, Request request, @Nullable Response response2) {
        // result is a nullable Boolean, so the null check must come before it is unboxed.
        if (null != response && null != response.result && response.result) {
            outer.requestAccount(account.getUserId());
        } else {
            UserManager.broadcastUserUpdate(account, 0);
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        UserManager.broadcastUserUpdate(account, 0);
    }
}
