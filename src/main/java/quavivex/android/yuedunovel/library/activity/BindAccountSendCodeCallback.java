/*
 * Handles the server's reply to a verification-code request for account binding, parsed as a
 * StatusCode: a code of "0" confirms the send and starts the activity's countdown, and any other
 * code shows an error toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;

import app.io.StringUtils;
import quavivex.android.yuedunovel.library.bean.StatusCode;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class BindAccountSendCodeCallback extends GsonCallback<StatusCode> {
    final BindAccountActivity activity;

    BindAccountSendCodeCallback(BindAccountActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean s, StatusCode statusCode, Request request, @Nullable Response response) {
        // A null result shows nothing and leaves the countdown unstarted.
        if (statusCode != null) {
            if ("0".equals(statusCode.code)) {
                activity.showToast("验证码已发送，请注意查收!");
                activity.startCountdown();
            } else {
                // The server's desc text is preferred; the fixed message appears only when desc is
                // empty.
                if (StringUtils.isEmpty(statusCode.desc)) {
                    activity.showToast("账号输入有误，请重新输入!");
                } else {
                    activity.showToast(statusCode.desc);
                }
            }
        }
    }
}
