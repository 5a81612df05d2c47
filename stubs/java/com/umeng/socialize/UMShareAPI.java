// Stand-in for the Umeng share API (UMShareAPI): no platform client is installed here, so a
// sign-in is cancelled unless a test sets userInfo; the outcome reaches the listener on the main
// thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /** Set by a test: the user info a sign-in returns, by field name. */
    public static Map<String, String> userInfo;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    /**
     * Drops the result here; the Umeng SDK needs it passed on so that pending platform callbacks
     * are answered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> info = userInfo;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    listener.onComplete(platform, 2, info);
                } else {
                    listener.onCancel(platform, 2);
                }
            }
        });
    }
}
