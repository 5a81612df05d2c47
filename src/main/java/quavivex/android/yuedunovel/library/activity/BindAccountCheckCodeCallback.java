/*
 * Handles the reply to BindAccountActivity's check-code request. The progress indicator is shown
 * before the request. A status code of "0" asks UserManager to reload the account of the current
 * user. Any other code hides the progress and shows the server's description as a toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;

import app.user.UserManager;
import quavivex.android.yuedunovel.library.bean.StatusCode;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import http.HttpError;

class BindAccountCheckCodeCallback extends GsonCallback<StatusCode> {

    final BindAccountActivity activity;

    BindAccountCheckCodeCallback(BindAccountActivity activity, Class aClass) {
        super(aClass);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean isFromCache, StatusCode bean, Request request, @Nullable Response response) {
        if (bean != null) {
            // Any code other than the string "0", including a non-numeric one, is handled as a
            // failure.
            if (bean.code.equals("0")) {
                UserManager.getInstance().requestAccount(activity.getCurrentUserId());
            } else {
                activity.hideProgress();
                activity.showToast(bean.desc);
            }
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable StatusCode t, Call call, @Nullable Response response, @Nullable Exception e) {
        // Hides the progress on every path that reaches onAfter, including a null bean, which
        // onSuccess leaves alone.
        activity.hideProgress();
    }
}
