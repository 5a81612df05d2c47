/*
 * Handles the parsed reply of an app-version request: when the server reports a version number
 * above the app's own build code, it shows an update dialog on the activity given at construction.
 */
package quavivex.android.yuedunovel.library.base;

import android.app.Activity;
import android.support.annotation.Nullable;

import reader.dialog.AppUpdateDialog;
import quavivex.android.yuedunovel.library.bean.AppUpdateBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;
import http.HttpError;
import app.io.AppConfig;

import okhttp3.Request;
import okhttp3.Response;

public class AppUpdateCallback extends GsonCallback<AppUpdateBean> {

    final Activity activity;

    /**
     * The class token goes to the GsonCallback base, and the activity is kept as the dialog's
     * host.
     */
    public AppUpdateCallback(Activity activity, Class<AppUpdateBean> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
    }

    @Override
    public void onSuccess(boolean isFromNetwork, AppUpdateBean response, Request originalRequest, @Nullable Response cacheResponse) {
        // A null response shows nothing, and so does a versionNum equal to or below the build
        // code.
        if (response != null) {
            // 代表版本相关信息获取成功
            if (response.versionNum > AppConfig.VERSION_CODE) {
                //有最新版本
                new AppUpdateDialog(activity, response).show();
            }
        }
    }
}
