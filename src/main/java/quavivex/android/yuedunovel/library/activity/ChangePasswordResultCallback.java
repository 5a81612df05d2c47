/*
 * Reacts to the server's reply to a password change: status code "0" shows a fixed toast and
 * closes the activity.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.StatusCode;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class ChangePasswordResultCallback extends GsonCallback<StatusCode> {

    final ChangePasswordActivity activity;

    ChangePasswordResultCallback(ChangePasswordActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean isFromCache, StatusCode data, Request request, @Nullable Response response) {
        if (data != null && data.code.equals("0")) {
            activity.showToast("修改成功");
            activity.finish();
        } else if (data != null && data.desc != null) {
            activity.showToast(data.desc);
        }
    }
}
