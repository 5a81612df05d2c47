/*
 * Application object that, once onCreate runs, serves as a process-wide singleton. It puts its own
 * crash logging in front of the previous default uncaught-exception handler, configures the shared
 * HTTP client and analytics, and pushes the signed-in user's bookmarks whenever the system reports
 * termination or memory pressure. flushBookmarks and getMainHandler both lock on App.class, so
 * they never run at the same time.
 */
package quavivex.android.yuedunovel.library.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import app.bookmark.SystemBookmarkManager;
import http.HttpClient;
import app.user.UserManager;
import app.io.AppConfig;
import app.io.CrashReporter;
import app.io.Logger;
import app.io.StringUtils;

public class App extends Application implements Thread.UncaughtExceptionHandler {
    private static App instance;

    public App() {
        appTag = "=YOUR_APP_ID";
        uiHandler = new Handler();
        delayedTask = new RefreshPayRunnable(this);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    private CrashReporter crashReporter;
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    private final String appTag;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The previous handler is kept so uncaughtException can pass the crash on to it after
        // logging, keeping the platform's normal crash handling.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        String tag = AppConfig.ROOT_DIR;
        // Crash logs are written only when a root directory is configured; otherwise crashReporter
        // stays null and crashes go straight to the previous handler.
        if (!TextUtils.isEmpty(tag)) {
            crashReporter = new CrashReporter(tag);
        }
        HttpClient.init(this);
        // Connect, read and write timeouts are each 10000 ms, that is 10 seconds.
        HttpClient.getInstance().debug("OkHttpUtils").connectTimeout(10000).readTimeout(10000).writeTimeout(10000);
        initAnalytics();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.debug("abc", "onTerminate");
        flushBookmarks();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.debug("abc", "onLowMemory");
        flushBookmarks();
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.debug("abc", "onTrimMemory");
        super.onTrimMemory(level);
        // Runs on every trim level, not only the severe ones.
        flushBookmarks();
    }

    private void initAnalytics() {
        MobclickAgent.setDebugMode(true); //设置true则开启打印，false则不打印
        MobclickAgent.openActivityDurationTrack(false);
    }

    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void flushBookmarks() {
        synchronized (App.class) {
            String user = UserManager.getInstance().getUserId();
            // Without a signed-in user id nothing is uploaded.
            if (!StringUtils.isEmpty(user)) {
                Logger.debug("xzy", "uploadBookmark" + user);
                SystemBookmarkManager.getInstance().refreshSystemBookMarks(user);
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        if (crashReporter != null) {
            crashReporter.writeCrashLog(error);
        }
        if (defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(thread, error);
        }
    }

    Handler uiHandler;
    Runnable delayedTask;

    public void scheduleDelayedTask() {
        // Posts delayedTask to run 1000 ms later on the looper of the thread that constructed this
        // object.
        uiHandler.postDelayed(delayedTask, 1000);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can be
        // loaded.
        MultiDex.install(base);
    }
}
