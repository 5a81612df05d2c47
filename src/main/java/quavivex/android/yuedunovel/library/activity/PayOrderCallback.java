/*
 * Handles the server's create-order response for the recharge and VIP recharge screens. The
 * response string is parsed as JSON. On success, the returned transaction id goes to
 * IAppPay.startPay along with the launching activity's own IPayResultCallback. Otherwise the
 * server's msg is shown as a toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;

import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallback extends GsonCallback<String> {

	final Activity activity;
	final IPayResultCallback payResultCallback;
	
	/**
	 * Each constructor keeps the launching activity and that activity's pay-result callback, so
	 * the payment client reports back to the same screen.
	 */
	PayOrderCallback(RechargeActivity activity,Class aClass) {
		super(aClass);
		this.activity = activity;
		this.payResultCallback = activity.iPayResultCallback;
	}

	PayOrderCallback(VipRechargeActivity activity, Class aClass) {
		super(aClass);
		this.activity = activity;
		this.payResultCallback = activity.iPayResultCallback;
	}

	@Override
	public void onSuccess(boolean success,String result, Request request, @Nullable Response response) {
		try {
			JSONObject obj = new JSONObject(result);
			// Code 200 means the order was created. The datas field holds a nested JSON string, so
			// it is parsed a second time to reach transid.
			if (obj.optInt("code") == 200) {
				String datas = obj.optString("datas");
				JSONObject obj2 = new JSONObject(datas);
				String transid = obj2.optString("transid");//平台订单号
				//调客户端
				IAppPay.startPay(activity, "transid=" + transid + "&appid=YOUR_APP_ID",payResultCallback);
			} else {
				// Any other code, or a missing code (optInt reads 0), shows the server's msg.
				Toast.makeText(activity, obj.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {}
	}
}
