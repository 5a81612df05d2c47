/*
 * Declares a listener that receives an integer index and, separately, an enabled flag.
 */
package quavivex.android.yuedunovel.library.callback;

public interface IntBoolCallback {
    void onIndex(int index);
    void onEnabled(boolean enabled);
}
