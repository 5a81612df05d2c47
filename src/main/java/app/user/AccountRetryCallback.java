/*
 * Refetches an account until its balance differs from a given value. When the fetched balance
 * differs, the account is saved and success is broadcast. When it still matches, or the body is
 * null, UserManager is asked to fetch again with attempt raised by one.
 */
package app.user;

import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class AccountRetryCallback extends GsonCallback<Account> {
    final UserManager outer;
    final int expectedBalance;
    final String userUrl;
    final int attempt;

    AccountRetryCallback(UserManager outer, Class clazz, int expectedBalance, String userUrl, int attempt) {
        super(clazz);
        this.outer = outer;
        this.expectedBalance = expectedBalance;
        this.userUrl = userUrl;
        this.attempt = attempt;
    }

    @Override
    public void onSuccess(boolean isFromCache, Account response, Request request, Response response2) {
        if (null != response) {
            if (response.getIntBalance() != expectedBalance) {
                outer.saveAccount(response);
                UserManager.broadcastUserUpdate(response, 1);
            } else {
                // Example: expected 50, reply 50 at attempt 0 leads to a fetch at attempt 1;
                // another 50 calls with attempt 2, which sends nothing, so the chain ends
                // silently.
                outer.requestAccountWithRetry(userUrl, expectedBalance, attempt + 1);
            }
        } else {
            outer.requestAccountWithRetry(userUrl, expectedBalance, attempt + 1);
        }
    }
}
