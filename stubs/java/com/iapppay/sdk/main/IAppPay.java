// Stand-in for the iAppPay billing SDK entry point (IAppPay): no payment client exists here, so
// every order is answered as cancelled by the user unless a test sets paid; the outcome reaches
// the callback on the main thread.
package com.iapppay.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {

    /** Result code of a payment the user cancelled. */
    public static final int PAY_CANCEL = 2;

    /** Set only by a test: the next orders are answered as paid. */
    public static boolean paid;

    public static void init(Activity activity, int screenType, String appId) {
    }

    /** Answers the order (params "transid=...&appid=...") through the callback. */
    public static void startPay(Activity activity, String params, final IPayResultCallback callback) {
        final boolean success = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onPayResult(0, "", "支付成功");
                } else {
                    callback.onPayResult(PAY_CANCEL, "", "支付已取消");
                }
            }
        });
    }
}
