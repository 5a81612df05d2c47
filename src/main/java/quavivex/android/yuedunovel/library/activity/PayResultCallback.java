/*
 * Receives the payment client's result for the recharge screen. On result code 0 it broadcasts
 * pay_complete within this app and schedules an account refresh. A 100-unit recharge then finishes
 * at once; any other amount shows a success dialog and posts the activity's runnable three seconds
 * later. Any other code only toasts the client's message.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.widget.Toast;

import app.io.PreferenceUtils;
import app.user.UserManager;
import com.iapppay.interfaces.callback.IPayResultCallback;
import reader.dialog.PaySuccessDialog;

class PayResultCallback implements IPayResultCallback {

	final RechargeActivity activity;
	
	PayResultCallback(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPayResult(int resultCode, String signvalue, String resultInfo) {
		switch (resultCode) {
			case 0: {//支付成功
				Intent intent = new Intent("pay_complete");
				// setPackage limits the broadcast to receivers inside this app.
				intent.setPackage(activity.getPackageName());
				intent.putExtra("result", 1);
				intent.putExtra("msg", "支付成功");
				activity.sendBroadcast(intent);
				// The refresh is given the current user id and the balance the account holds at
				// this moment.
				UserManager.getInstance().refreshAccountDelayed(activity.getCurrentUserId(),activity.getAccount().getIntBalance());
				// An amount of exactly 100 sets the oneRechargeKey preference to false and
				// finishes without showing a dialog.
				if (activity.pay_money_yuebi==100){
					PreferenceUtils.put(activity.mContext,UserManager.oneRechargeKey,false);
					Toast.makeText(activity, "1元充值成功", Toast.LENGTH_SHORT).show();
					activity.finish();
				}else {
					activity.paySuccDialog = new PaySuccessDialog(activity,activity.pay_money_yuebi,activity.give_score);
					activity.paySuccDialog.show();
					// The 3000 ms delay gives the success dialog time on screen before the
					// activity's runnable runs.
					activity.handler.postDelayed(activity.runnable,3000);
				}
				break;
			}
			default: {
				Toast.makeText(activity, resultInfo, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

}
