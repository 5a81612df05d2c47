/*
 * Handles pay messages on the manager handler's thread. Message 1 carries the Alipay result
 * string: PayResult parses it, then a toast is shown and a "pay_complete" broadcast is sent with
 * result 1 for status "9000" and result 0 for anything else, with msg text. Message 2 shows
 * msg.obj as a toast, and other codes are ignored.
 */
package quavivex.android.yuedunovel.library.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class PayResultHandler extends Handler {
    final AlipayManager manager;

    PayResultHandler(AlipayManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1: {
                // msg.obj must be a String, or the cast throws.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultInfo, "9000")) {
                    Toast.makeText(manager.activity, "", Toast.LENGTH_SHORT).show();
                    // 发送支付成功广播
                    Intent intent = new Intent("pay_complete");
                    intent.putExtra("result", 1);
                    intent.putExtra("msg", "");
                    // The success broadcast goes through the application context, while the other
                    // branches use the activity.
                    manager.activity.getApplication().sendBroadcast(intent);
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”则代表支付结果还在等待确认
                    if (TextUtils.equals(resultInfo, "8000")) {
                        Toast.makeText(manager.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("pay_complete");
                        // Pending and failure both send result 0, so receivers can tell them apart
                        // only by the msg extra.
                        intent.putExtra("result", 0);
                        intent.putExtra("msg", "支付结果确认中");
                        manager.activity.sendBroadcast(intent);
                    } else {
                        //支付结果失败
                        Toast.makeText(manager.activity, "", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("pay_complete");
                        intent.putExtra("result", 0);
                        intent.putExtra("msg", "");
                        manager.activity.sendBroadcast(intent);
                    }
                }
                break;
            }
            case 2:
                Toast.makeText(manager.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
