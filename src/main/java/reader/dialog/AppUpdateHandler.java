/*
 * Turns download results posted by AppUpdateDialog into UI changes. Both cases put back the button
 * row and reset and hide the progress bar. Only case 1 goes on to installApk, which now finds the
 * renamed apk and opens the installer.
 */
package reader.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AppUpdateHandler extends Handler {
    final AppUpdateDialog dialog;

    AppUpdateHandler(AppUpdateDialog appUpdateDialog) {
        this.dialog = appUpdateDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 下载完成，安装
            case 1: {
                this.dialog.buttonLayout.setVisibility(View.VISIBLE);
                this.dialog.progressBar.setProgress(0);
                this.dialog.progressBar.setVisibility(View.GONE);
                this.dialog.installApk();
                break;
            }

            // 下载失败
            case 2: {
                this.dialog.buttonLayout.setVisibility(View.VISIBLE);
                this.dialog.progressBar.setProgress(0);
                this.dialog.progressBar.setVisibility(View.GONE);
                break;
            }
        }
    }
}
