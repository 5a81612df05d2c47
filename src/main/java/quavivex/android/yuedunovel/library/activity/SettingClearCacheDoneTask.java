/*
 * Posted to the main handler once the cache directory has been deleted, it calls loadCacheSize on
 * the settings activity.
 */
package quavivex.android.yuedunovel.library.activity;

class SettingClearCacheDoneTask implements Runnable {

    final SettingClearCacheTask task;

    SettingClearCacheDoneTask(SettingClearCacheTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.loadCacheSize();
    }

}
