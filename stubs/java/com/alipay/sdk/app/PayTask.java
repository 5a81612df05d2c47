// Stand-in for the Alipay SDK payment task (PayTask): no Alipay client exists here, so every
// order is answered with resultStatus 6001 (cancelled by the user) unless a test sets
// resultStatus to 9000 (paid). The answer has the SDK's form: resultStatus={..};memo={..};result={..}.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Set only by a test: "9000" answers the next orders as paid. */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; blocks like the SDK, so it is called off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        String memo = "9000".equals(status) ? "" : "用户取消";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
