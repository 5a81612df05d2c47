/*
 * Application subclass that, once created, keeps itself in a static field for global lookup and
 * registers a PushMessageHandler with the push agent. It also installs MultiDex as soon as the
 * base context is attached.
 */
package com.quavivex.android.yuedunovel.base;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.umeng.message.PushAgent;

public class App extends quavivex.android.yuedunovel.library.base.App {

    private static App instance;
    PushAgent pushAgent;
    /**
     * Returns the instance stored in onCreate, so it is null if called before the application has
     * been created.
     */
    public static App initAnalytics() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance=this;
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setMessageHandler(new PushMessageHandler());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
