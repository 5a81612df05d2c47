/*
 * Receives the Alipay result on the handler's thread. Message 1 carries the raw result string,
 * which is parsed for a status code. The outcome is reported with a toast and a "pay_complete"
 * broadcast limited to this app's package. The broadcast extras are "result" (1 for success, 0
 * otherwise) and "msg", and both toasts and broadcasts use AlipayManager's static activity.
 */
package com.quavivex.android.yuedunovel.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

class PayResultHandler extends Handler{
    final AlipayManager owner;

    PayResultHandler(AlipayManager manager) {
        this.owner = manager;
    }

    public void handleMessage(Message msg) {
        switch(msg.what){
            case 1:
                DatabaseContext payResult = new DatabaseContext((String) msg.obj);
                payResult.parse();
                String resultInfo = payResult.getResultStatus();
                String resultStatus = resultInfo;
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(AlipayManager.activity, "", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent("pay_complete");
                    intent.putExtra("result",1);
                    intent.putExtra("msg","");
                    // setPackage limits delivery of the broadcast to receivers inside this app.
                    intent.setPackage(AlipayManager.activity.getPackageName());
                    // This branch sends through the Application context, while the other two
                    // branches send through the activity. All three carry the same action and
                    // package.
                    AlipayManager.activity.getApplication().sendBroadcast(intent);
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        // The pending case still reports result 0, so receivers treat it as not
                        // successful, but they also get a message explaining it.
                        Toast.makeText(AlipayManager.activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("pay_complete");
                        intent.putExtra("result",0);
                        intent.putExtra("msg","支付结果确认中");
                        intent.setPackage(AlipayManager.activity.getPackageName());
                        AlipayManager.activity.sendBroadcast(intent);
                    }else {
                        // 其他值判断为支付失败
                        Toast.makeText(AlipayManager.activity, "", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent("pay_complete");
                        intent.putExtra("result",0);
                        intent.putExtra("msg","");
                        intent.setPackage(AlipayManager.activity.getPackageName());
                        AlipayManager.activity.sendBroadcast(intent);
                    }
                }
            break;
        }
    }
}
