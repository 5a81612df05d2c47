/*
 * Adds a spinner dialog to JSON-parsing callbacks. Each constructor builds the dialog for the
 * given activity, onBefore shows it after the parent's setup, and onAfter dismisses it after the
 * parent's handling. Parsing itself is left to GsonCallback, which uses the Class or Type
 * argument.
 */
package quavivex.android.yuedunovel.library.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.annotation.Nullable;
import android.view.Window;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import http.HttpError;

public abstract class ProgressJsonCallback<T> extends GsonCallback<T> {
    private ProgressDialog dialog;

    /**
     * The dialog cannot be dismissed by touching outside it, so it closes only in onAfter.
     */
    private void initDialog(Activity activity){
        dialog = new ProgressDialog( activity );
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    /**
     * The parent receives the class first, so parsing is set up before the dialog exists. The
     * activity must still be alive when the request starts for show() to succeed.
     */
    public ProgressJsonCallback(Activity activity, Class<T> clazz) {
        super(clazz);
        initDialog(activity);
    }

    public ProgressJsonCallback(Activity activity, Type type) {
        super(type);
        initDialog(activity);
    }

    @Override
    public void onBefore(HttpError error) {
        // The parent class handles onBefore before the dialog is shown.
        super.onBefore(error);
        if(dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onAfter(boolean isSuccess, @Nullable T data, Call call, @Nullable Response response, @Nullable Exception exception) {
        // The parent runs first, so its result handling happens while the dialog is still visible,
        // and the isShowing check makes a repeat call harmless.
        super.onAfter(isSuccess, data, call, response, exception);
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
