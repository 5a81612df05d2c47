/*
 * Turns a throwable into a timestamped stack-trace entry and appends it to crash-file.txt in the
 * directory given at construction. It writes through CacheUtils.writeStringWithLimit, so the file
 * is deleted and restarted once its allocated size passes about 1 MB. The returned path is null
 * when the directory is empty or the write fails.
 */
package app.io;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 错误日志记录
 */
public class CrashReporter {

    private static final String CRASH_FILE_NAME = "crash-file.txt";
    private static final int MAX_FILE_SIZE = 1024 * 1024; // 1M
    private String logDir;

    public CrashReporter(String dir) {
        this.logDir = dir;
    }

    public String writeCrashLog(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        String stackTrace = sw.toString();
        pw.close();

        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss");
        String date = df.format(new Date());
        String crashFilePath = getCrashFilePath();
        boolean saved = CacheUtils.writeStringWithLimit(date + "\n" + stackTrace + "\n\n\n",
                crashFilePath, true, MAX_FILE_SIZE);
        return !saved ? null : crashFilePath;
    }

    private String getCrashFilePath() {
        // logDir is joined without a separator, so it must end with one.
        return TextUtils.isEmpty(logDir) ? null : logDir + CRASH_FILE_NAME;
    }
}
