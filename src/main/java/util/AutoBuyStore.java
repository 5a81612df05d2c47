/*
 * Keeps one yes/no preference per user and book in the app preferences through PreferenceUtils,
 * under a key built from both ids; a single instance per process holds the application context.
 */
package util;

import android.content.Context;

import app.io.PreferenceUtils;

/**
 * 自动购买下一章的记录：用户在购买对话框中勾选"自动购买"并确认购买后，
 * 该书之后的收费章节不再弹窗，直接购买。
 */
public class AutoBuyStore {
    private static AutoBuyStore instance;
    private final Context context;

    private AutoBuyStore(Context context) {
        this.context = context;
    }

    /**
     * The application context is kept rather than the caller's, and later calls ignore their
     * argument once the instance exists.
     */
    public static synchronized AutoBuyStore getInstance(Context context) {
        if (instance == null) {
            instance = new AutoBuyStore(context.getApplicationContext());
        }
        return instance;
    }

    /** 该用户是否已同意自动购买这本书的章节 */
    public boolean canAutoBuy(String bookId, String userId) {
        // A key that was never written reads as false.
        return (Boolean) PreferenceUtils.get(context, buildKey(bookId, userId), false);
    }

    public void setAutoBuy(String bookId, String userId, boolean autoBuy) {
        PreferenceUtils.put(context, buildKey(bookId, userId), autoBuy);
    }

    private String buildKey(String bookId, String userId) {
        // User 42 and book 7 give the key AUTO_BUY_42_7; the user id comes first.
        return "AUTO_BUY_" + userId + "_" + bookId;
    }
}
