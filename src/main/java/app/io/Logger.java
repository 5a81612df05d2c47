/*
 * Static wrappers over android.util.Log; the single-argument debug uses the fixed tag "changdu".
 */
package app.io;

import android.util.Log;

/**
 * 日志输出
 */
public final class Logger {

    private static final String TAG = "changdu";

    private Logger() {
    }

    /**
     * 调试日志，多个内容以空格连接
     */
    public static void debug(String tag, Object... msgs) {
        // Joins parts with one space and no leading space, e.g. ("a", 1, null) logs "a 1 null"; no
        // parts log an empty message.
        StringBuilder builder = new StringBuilder();
        for (Object msg : msgs) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(msg);
        }
        Log.d(tag, builder.toString());
    }

    /**
     * 调试日志，使用默认标签
     */
    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
