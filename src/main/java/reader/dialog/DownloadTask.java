/*
 * Runs AppUpdateDialog.downloadApk on an AsyncTask worker thread. The boolean result is discarded
 * because the dialog reports through its own handler.
 */
package reader.dialog;

import android.os.AsyncTask;

class DownloadTask extends AsyncTask<Void, Void, Void> {
    final AppUpdateDialog owner;

    DownloadTask(AppUpdateDialog appUpdateDialog) {
        this.owner = appUpdateDialog;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runDownload(params);
    }

    protected Void runDownload(Void... params) {
        this.owner.downloadApk();
        return null;
    }
}
