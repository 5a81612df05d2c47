package quavivex.android.yuedunovel.library.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.Window;

import httpcallback.BitmapCallback;
import okhttp3.Call;
import okhttp3.Response;

import http.HttpError;

/**
 * Bitmap request that shows a blocking spinner while the request runs and hides it when it
 * finishes.
 */
public abstract class DialogCallback extends BitmapCallback {
    private ProgressDialog dialog;

    /**
     * The dialog is created here but shown only in onBefore. The activity must still be alive when
     * the request starts, or show() fails.
     */
    public DialogCallback(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onBefore(HttpError error) {
        // The check stops the dialog from being shown twice if onBefore runs again.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses the dialog whether the request succeeded or failed.
     */
    @Override
    public void onAfter(boolean isSuccess, @Nullable Bitmap data, Call call, @Nullable Response response, @Nullable Exception exception) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
