// Stand-in for the okhttpserver download record: one file download, its state and progress.
package android.http.okhttp.okhttpserver.download;

public class DownloadInfo {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;

    private final String url;
    private final String taskKey;
    final String filePath;
    volatile int state = NONE;
    volatile long downloadLength;
    volatile long totalLength;
    volatile DownloadListener listener;

    DownloadInfo(String url, String taskKey, String filePath) {
        this.url = url;
        this.taskKey = taskKey;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public int getState() {
        return state;
    }

    /** The part done, from 0 to 1. */
    public float getProgress() {
        return totalLength > 0 ? (float) downloadLength / totalLength : 0;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }
}
