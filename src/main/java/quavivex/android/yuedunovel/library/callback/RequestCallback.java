/*
 * Declares start, error and finish notifications for a request.
 */
package quavivex.android.yuedunovel.library.callback;

public interface RequestCallback {
    void onStart();
    void onError(Exception e);
    void onFinish();
}
