/*
 * Starts PayStatusPollTask for the url on a new thread and returns at once.
 */
package quavivex.android.yuedunovel.library.pay;

import quavivex.android.yuedunovel.library.callback.ResultCallback;

public class PayStatusPoller {
    public static void pollPayStatus(String url, ResultCallback callback) {
        new Thread(new PayStatusPollTask(url)).start();
    }
}
