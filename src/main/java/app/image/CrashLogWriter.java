/*
 * Turns a Throwable into a timestamped text entry for crash-file.txt in a directory fixed at
 * construction. The entry goes to FileUtils.writeFileWithLimit with true and a 1 MiB limit. The
 * method returns the file path when the write succeeds and null when the write reports failure.
 */
package app.image;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashLogWriter
{
    private static final String CRASH_FILE_NAME = "crash-file.txt";

    private static final int MAX_LOG_SIZE = 1 * 1024 * 1024;

    private String storageDir;

    public CrashLogWriter(String storageDir)
    {
        super();
        this.storageDir = storageDir;
    }

    public String writeCrashLog(Throwable throwable)
    {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        Throwable cause = throwable.getCause();
        // Each cause in the chain gets its own printStackTrace call after the top-level trace.
        while (cause != null)
        {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String result = stringWriter.toString();
        printWriter.close();
        // save to file;
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd HH:mm:ss");
        String time = df.format(new Date());
        String filePath = getCrashFilePath();

        // The entry is the time, the trace and three line breaks as a separator. A false result
        // from the write becomes a null return.
        if (!FileUtils.writeFileWithLimit(time + "\n" + result + "\n\n\n", filePath, true, MAX_LOG_SIZE))
        {
            return null;
        }

        return filePath;
    }

    private String getCrashFilePath()
    {
        if (TextUtils.isEmpty(this.storageDir))
        {
            return null;
        }
        // The file name is appended without a separator, so storageDir needs a trailing one:
        // "/logs/" gives "/logs/crash-file.txt".
        return this.storageDir + CRASH_FILE_NAME;
    }

}
