// Stand-in for the okhttpserver download manager: downloads files over OkHttp (through
// http.HttpClient, so server.address applies) on background threads into the app's book folder,
// and reports state and progress to each task's listener on the main thread.
package android.http.okhttp.okhttpserver.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.io.AppConfig;
import http.HttpClient;
import okhttp3.Response;

public class DownloadManager {

    private static DownloadManager instance;

    /**
     * In this stub, tasks live only in this map and are lost with the process, whereas the
     * okhttpserver manager keeps them in a database and restores them.
     */
    private final Map<String, DownloadInfo> tasks = new LinkedHashMap<>();
    /**
     * Here every task gets its own thread with no limit on how many run at once; the okhttpserver
     * manager runs downloads through a thread pool of limited size.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized DownloadInfo getTaskByUrl(String url) {
        return tasks.get(url);
    }

    public synchronized List<DownloadInfo> getAllTask() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized void removeTask(String url) {
        tasks.remove(url);
    }

    /**
     * Downloads url into the book folder as fileName. A task of that url that is waiting or
     * running only takes the new listener; any other one starts again.
     */
    public synchronized void addTask(String url, String taskKey, DownloadListener listener, String fileName) {
        DownloadInfo info = tasks.get(url);
        if (info != null && (info.state == DownloadInfo.WAITING || info.state == DownloadInfo.DOWNLOADING)) {
            info.listener = listener;
            return;
        }
        info = new DownloadInfo(url, taskKey, AppConfig.BOOK_DIR + fileName);
        info.listener = listener;
        info.state = DownloadInfo.WAITING;
        tasks.put(url, info);
        executor.execute(new DownloadTask(info));
    }

    private void post(DownloadInfo info, int event, String errorMsg, Exception e) {
        mainHandler.post(new ListenerCall(info, event, errorMsg, e));
    }

    private static final int EVENT_START = 0;
    private static final int EVENT_UPDATE = 1;
    private static final int EVENT_FINISH = 2;
    private static final int EVENT_ERROR = 3;

    /** Reports one event of a task to its current listener. */
    private static class ListenerCall implements Runnable {
        private final DownloadInfo info;
        private final int event;
        private final String errorMsg;
        private final Exception e;

        ListenerCall(DownloadInfo info, int event, String errorMsg, Exception e) {
            this.info = info;
            this.event = event;
            this.errorMsg = errorMsg;
            this.e = e;
        }

        @Override
        public void run() {
            DownloadListener listener = info.listener;
            if (listener == null) {
                return;
            }
            if (event == EVENT_START) {
                listener.onDownloadStart(info);
            } else if (event == EVENT_UPDATE) {
                listener.onDownloadUpdate(info);
            } else if (event == EVENT_FINISH) {
                listener.onDownloadFinish(info);
            } else {
                listener.onDownloadError(info, errorMsg, e);
            }
        }
    }

    /** Fetches the file into a part file and renames it once complete. */
    private class DownloadTask implements Runnable {
        private final DownloadInfo info;

        DownloadTask(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            info.state = DownloadInfo.DOWNLOADING;
            post(info, EVENT_START, null, null);
            File target = new File(info.filePath);
            File part = new File(info.filePath + ".part");
            try (Response response = HttpClient.get(info.getUrl()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                target.getParentFile().mkdirs();
                info.totalLength = response.body().contentLength();
                long lastPost = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        info.downloadLength += read;
                        if (SystemClock.uptimeMillis() - lastPost > 200) {
                            lastPost = SystemClock.uptimeMillis();
                            post(info, EVENT_UPDATE, null, null);
                        }
                    }
                }
                if (info.totalLength <= 0) {
                    info.totalLength = info.downloadLength;
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot write " + target);
                }
                info.state = DownloadInfo.FINISH;
                post(info, EVENT_UPDATE, null, null);
                post(info, EVENT_FINISH, null, null);
            } catch (IOException e) {
                part.delete();
                info.state = DownloadInfo.ERROR;
                post(info, EVENT_ERROR, e.getMessage(), e);
            }
        }
    }
}
