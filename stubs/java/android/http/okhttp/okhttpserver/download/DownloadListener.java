// Stand-in for the okhttpserver download listener: told, on the main thread, when a download
// starts, makes progress (and once more when it ends), finishes or fails.
package android.http.okhttp.okhttpserver.download;

public abstract class DownloadListener {

    public void onDownloadStart(DownloadInfo downloadInfo) {
    }

    public abstract void onDownloadUpdate(DownloadInfo downloadInfo);

    public void onDownloadFinish(DownloadInfo downloadInfo) {
    }

    public abstract void onDownloadError(DownloadInfo downloadInfo, String errorMsg, Exception e);
}
