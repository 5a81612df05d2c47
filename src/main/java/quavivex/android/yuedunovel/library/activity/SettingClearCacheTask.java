/*
 * Deletes the cache directory recursively on the thread that runs it, then posts
 * SettingClearCacheDoneTask to the main handler so that the size is reloaded only after deletion
 * ends.
 */
package quavivex.android.yuedunovel.library.activity;

import quavivex.android.yuedunovel.library.base.App;

import app.io.AppConfig;
import app.io.CacheUtils;

class SettingClearCacheTask implements Runnable {

    final SettingActivity activity;

    SettingClearCacheTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CacheUtils.deleteRecursively(AppConfig.CACHE_DIR);
        App.getMainHandler().post(new SettingClearCacheDoneTask(this));
    }
}
