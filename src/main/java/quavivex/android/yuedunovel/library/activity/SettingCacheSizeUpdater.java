/*
 * Shows a cache size in bytes as megabytes, in brackets, on the settings screen's tv_clear label;
 * it runs on the main thread where it is posted.
 */
package quavivex.android.yuedunovel.library.activity;

import java.text.DecimalFormat;

import app.io.Logger;

class SettingCacheSizeUpdater implements Runnable {

    final SettingCacheSizeTask task;
    final Long size;

    SettingCacheSizeUpdater(SettingCacheSizeTask task, Long size) {
        this.task = task;
        this.size = size;
    }

    @Override
    public void run() {
        DecimalFormat df = new DecimalFormat("###.00");
        double mb = size / 1024.0 / 1024.0;
        Logger.debug("xzy", "size = " + mb);
        String sizeStr;
        // For example, 524288 bytes is 0.5 MB, which "###.00" formats as ".50", so a "0" is
        // prefixed to give "0.50M"; 0.1 MB or less shows "0.00M".
        if (mb > 0.1) {
            if (mb < 1) {
                sizeStr = "0" + df.format(mb) + "M";
            } else {
                sizeStr = df.format(mb) + "M";
            }
        } else {
            sizeStr = "0.00M";
        }
        task.activity.tv_clear.setText("(" + sizeStr + ")");
    }
}
