/*
 * Declares a listener that receives an integer count and, separately, a boolean flag.
 */
package quavivex.android.yuedunovel.library.callback;

public interface IntBoolListener {
    void onCount(int count);
    void onFlag(boolean has);
}
