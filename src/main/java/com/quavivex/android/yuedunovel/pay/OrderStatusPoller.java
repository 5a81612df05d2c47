/*
 * Starts a background thread that runs StatusPollTask for the given order id.
 */
package com.quavivex.android.yuedunovel.pay;

import quavivex.android.yuedunovel.library.callback.ResultCallback;

public class OrderStatusPoller {

    public static void queryOrderStatus(String orderId, ResultCallback callback) {
        new Thread(new StatusPollTask(orderId)).start();
    }
}
