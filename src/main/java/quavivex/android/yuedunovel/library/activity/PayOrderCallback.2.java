package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.widget.Toast;

import com.iapppay.sdk.main.IAppPay;

import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the order response and, when the server code is 200, hands the platform order number from
 * "datas" to the payment client.
 */
class PayOrderCallback extends GsonCallback<String> {

    final VipRechargeActivity activity;

    PayOrderCallback(VipRechargeActivity activity, Class aClass) {
        super(aClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean isFromCache, String bean, Request request, @Nullable Response response) {
        try {
            JSONObject json = new JSONObject(bean);
            if (json.optInt("code") == 200) {
                String data = json.optString("datas");
                // "datas" is a JSON string nested inside the outer object, so it is parsed a
                // second time.
                JSONObject datas = new JSONObject(data);
                String transid = datas.optString("transid");//平台订单号
                //调客户端
                IAppPay.startPay(activity, "transid=" + transid + "&appid=YOUR_APP_ID", activity.iPayResultCallback);
            } else {
                // Any code other than 200 shows the server's "msg" to the user.
                Toast.makeText(activity, json.optString("msg"), Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {

        }
    }
}
