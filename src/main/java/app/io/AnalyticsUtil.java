/*
 * Sends an event id to Umeng's MobclickAgent with the application context, but only while
 * analytics is enabled.
 */
package app.io;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import quavivex.android.yuedunovel.library.base.App;

/**
 * 友盟统计
 */
public class AnalyticsUtil {

    /**
     * Starts true, so nothing is sent until this is set to false.
     */
    public static boolean disabled = true;

    private static Context getAppContext() {
        return App.getInstance();
    }

    /**
     * 统计
     */
    public static void trackEvent(String id) {
        if (!disabled) {
            MobclickAgent.onEvent(getAppContext(), id);
        }
    }
}
