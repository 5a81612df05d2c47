// Stand-in for the iAppPay account SDK session (AppSession): the SDK runs inside this app, so its
// context is the app's.
package core;

import android.content.Context;

import quavivex.android.yuedunovel.library.base.App;

public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return App.getInstance();
    }
}
