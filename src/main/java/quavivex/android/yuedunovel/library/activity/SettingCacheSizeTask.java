/*
 * Measures the allocated size of AppConfig.CACHE_DIR on whatever thread runs it, then posts a
 * SettingCacheSizeUpdater to the main handler to show the result.
 */
package quavivex.android.yuedunovel.library.activity;

import quavivex.android.yuedunovel.library.base.App;

import app.io.AppConfig;
import app.io.CacheUtils;

class SettingCacheSizeTask implements Runnable {

    final SettingActivity activity;

    SettingCacheSizeTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Long size = CacheUtils.getAllocatedSize(AppConfig.CACHE_DIR);
        App.getMainHandler().post(new SettingCacheSizeUpdater(this,size));
    }
}
