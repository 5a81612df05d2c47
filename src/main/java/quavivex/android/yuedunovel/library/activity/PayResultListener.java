/*
 * Receives the payment result for VipRechargeActivity. Code 0 is success: it shows a toast and
 * broadcasts "pay_complete" with result 1. It then calls UserManager's scheduleVipRetry with 3,
 * opens MainActivity and finishes the recharge screen. Any other code only shows the returned
 * resultInfo text as a toast and leaves the screen open.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.widget.Toast;

import com.iapppay.interfaces.callback.IPayResultCallback;

import app.io.Logger;
import app.user.UserManager;
import quavivex.android.yuedunovel.library.base.MainActivity;

/**
 * 支付结果返回
 */
class PayResultListener implements IPayResultCallback {

    final VipRechargeActivity activity;

    PayResultListener(VipRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(int resultCode, String signvalue, String resultInfo) {
        switch (resultCode) {
            case 0: {//支付成功
                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                //发送广播
                Intent payIntent = new Intent("pay_complete");
                payIntent.putExtra("result", 1);
                payIntent.putExtra("msg", "支付成功");
                activity.sendBroadcast(payIntent);
                Logger.debug("dev", "payComplete");
                UserManager.getInstance().scheduleVipRetry(3);
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                break;
            }
            default:
                Toast.makeText(activity, resultInfo, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
