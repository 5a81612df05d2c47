/*
 * After a score upload reply arrives, refetches the current account and broadcasts the result with
 * success 1; a null body sends nothing.
 */
package app.user;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.ScoreResult;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class ScorePostCallback extends GsonCallback<ScoreResult> {
    final UserManager outer;

    ScorePostCallback(UserManager outer, Class clazz) {
        super(clazz);
        this.outer = outer;
    }

    @Override
    public void onSuccess(boolean isFromCache, ScoreResult response, Request request, @Nullable Response response2) {
        if (null != response) {
            // Reads the static UserManager.account, so that account must be non-null when the
            // reply arrives.
            outer.requestAccount(UserManager.account.getUserId());
            outer.broadcastScoreResult(1, response);
        }
    }
}
