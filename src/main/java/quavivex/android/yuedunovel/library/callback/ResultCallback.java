/*
 * Declares a single callback that reports success or failure along with a message.
 */
package quavivex.android.yuedunovel.library.callback;

public interface ResultCallback {
    void onResult(boolean isSuccess, String message);
}
