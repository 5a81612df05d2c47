/*
 * Delivers a response body as plain text and shows a spinner dialog while the request runs.
 * parseResponse returns the body string, the Object-typed onAfter forwards to a String overload,
 * and that overload runs the parent's handling before it dismisses the dialog.
 */
package quavivex.android.yuedunovel.library.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.Nullable;
import android.view.Window;

import okhttp3.Call;
import okhttp3.Response;

import http.HttpError;

public abstract class StringDialogCallback extends AbstractCallback {
    private ProgressDialog dialog;

    public StringDialogCallback(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public Object parseResponse(Response response) throws Exception {
        return readString(response);
    }

    @Override
    public void onAfter(boolean isSuccess, @Nullable Object data, Call call, Response response, @Nullable Exception exception) {
        // The cast makes Java pick the String overload rather than this method, so the call does
        // not recurse, and a null result passes through the cast unchanged.
        onAfter(isSuccess, (String) data, call, response, exception);
    }

    public String readString(Response response) throws Exception{
        // An OkHttp response body can be read only once, so this must be the only read of the
        // response.
        return response.body().string();
    }

    @Override
    public void onBefore(HttpError error) {
        // The parent class handles onBefore before the dialog is shown.
        super.onBefore(error);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The parent's onAfter runs before the dialog is dismissed, and the isShowing check keeps a
     * second call from dismissing it twice.
     */
    public void onAfter(boolean isSuccess, @Nullable String data, Call call, Response response, @Nullable Exception exception) {
        super.onAfter(isSuccess, data, call, response, exception);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
