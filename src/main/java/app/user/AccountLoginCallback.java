/*
 * Handles the reply to an account lookup. A parsed Account is saved through UserManager, which
 * also starts VIP and first-recharge refreshes, and then a success broadcast follows. A null body
 * does nothing and sends no failure broadcast.
 */
package app.user;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class AccountLoginCallback extends GsonCallback<Account> {
    final UserManager outer;

    AccountLoginCallback(UserManager outer, Class clazz) {
        super(clazz);
        this.outer = outer;
    }

    @Override
    public void onSuccess(boolean isFromCache, Account response, Request request, @Nullable Response response2) {
        if (null != response) {
            outer.saveAccount(response);
            UserManager.broadcastUserUpdate(response, 1);
        }
    }
}
