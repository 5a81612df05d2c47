/*
 * Host activity for UnionPay. startPay opens it and starts a UnionOrderTask thread, and the
 * activity records itself as the static mContext used to launch the plugin. onActivityResult turns
 * the plugin's "pay_result" string into a "pay_complete" broadcast and then closes the activity.
 */
package com.quavivex.android.yuedunovel.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.quavivex.android.yuedunovel.R;

public class UnionThirdPay extends Activity {
	
	private static final String mMode = "01";
	static Context mContext;
	static String tn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_union_pay);
		mContext = this;
	}


    public static void startPay(Context context,String userId,String money){
        // The activity start is requested before the order thread begins. The thread runs
        // independently, and UnionPayStarter later reads the mContext that onCreate sets.
        context.startActivity(new Intent(context,UnionThirdPay.class));
        new Thread(new UnionOrderTask(userId,money)).start();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Without result data the method returns early, so the activity stays open.
		if (data == null) {
			return;
		}
		String msg = "";
        /*
        * 支付控件返回字符串:
        *  success、fail、cancel
        */
		String str = data.getExtras().getString("pay_result");
		// The comparison ignores case. Any value other than success, fail or cancel sends no
		// broadcast, but the activity still finishes.
		if (str.equalsIgnoreCase("success")) {
			msg = "";
			// 支付成功后客户端发送广播
            Intent intent = new Intent("pay_complete");
            intent.putExtra("result",1);
            intent.putExtra("msg",msg);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
		} else if (str.equalsIgnoreCase("fail")) {
			msg = "";
            Intent intent = new Intent("pay_complete");
            intent.putExtra("result",0);
            intent.putExtra("msg",msg);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
		} else if (str.equalsIgnoreCase("cancel")) {
			msg = "用户取消了支付";
            Intent intent = new Intent("pay_complete");
            intent.putExtra("result",0);
            intent.putExtra("msg",msg);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
		}
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		this.finish();
	}
}
