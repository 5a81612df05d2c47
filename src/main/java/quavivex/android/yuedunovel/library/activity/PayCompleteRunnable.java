/*
 * Reports a finished payment from the web page bridge. It broadcasts "pay_complete" with result 1
 * and a success message, then finishes the WebViewActivity that owns the JsBridge. The broadcast
 * is sent before finish is called.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;

class PayCompleteRunnable  implements Runnable  {

    final WebViewActivity.JsBridge holder;

    PayCompleteRunnable(WebViewActivity.JsBridge holder) {
        this.holder = holder;
    }

    public void run() {
        //notify to close
        Intent payIntent = new Intent("pay_complete");
        payIntent.putExtra("result", 1);
        payIntent.putExtra("msg", "支付成功");
        holder.activity.sendBroadcast(payIntent);
        holder.activity.finish();
    }
}
