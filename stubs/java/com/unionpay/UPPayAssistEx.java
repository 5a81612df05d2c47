// Stand-in for the UnionPay payment plug-in (UPPayAssistEx): no plug-in exists here, so every
// order is answered as cancelled ("cancel") unless a test sets payResult to "success" or "fail".
// Like the plug-in, the answer reaches the calling activity's onActivityResult with the extra
// "pay_result", on the main thread.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    /** Request code the plug-in answers with. */
    public static final int REQUEST_CODE = 10;

    /** Set only by a test: "success" or "fail" instead of "cancel". */
    public static String payResult = "cancel";

    /** Starts paying the order tn; returns -1 when there is no activity to answer. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        final Activity activity = (Activity) context;
        // tn, mode and the other arguments go unused, so every order gets payResult; the real
        // plug-in pays the order that tn names.
        final Intent data = new Intent().putExtra("pay_result", payResult);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }
}
