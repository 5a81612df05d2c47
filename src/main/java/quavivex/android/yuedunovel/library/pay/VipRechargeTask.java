/*
 * Fetches VIP recharge data with a GET request. When the reply's code is 200, it parses the datas
 * field into a WXPayMsg, stores it on the manager and calls sendPay, which signs the request on
 * the device and launches WeChat. The task runs on the thread started by startVipRecharge, so
 * sendPay also runs off the UI thread.
 */
package quavivex.android.yuedunovel.library.pay;

import com.google.gson.Gson;

import http.HttpClient;

import app.io.AppConfig;
import app.io.AppUtil;

import quavivex.android.yuedunovel.library.bean.WXPayMsg;

import org.json.JSONException;
import org.json.JSONObject;

class VipRechargeTask implements Runnable {
    final String payType;
    final String userId;
    final WXPayManager manager;

    VipRechargeTask(WXPayManager manager, String userId, String payType) {
        this.manager = manager;
        this.userId = userId;
        this.payType = payType;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder();
        sb.append("http://m.books.example:81/shucheng/index.php?c=recharge&a=vipRecharge")
                .append("&userId=").append(userId)
                .append("&vipType=").append("5")
                .append("&payType=").append(payType)
                .append("&payMode=wx")
                .append("&version=").append(AppUtil.getVersionName(manager.activity))
                .append("&releaseChannel=").append(AppConfig.CHANNEL_ID)
                .append("&salesChannel=").append(AppConfig.CHANNEL_ID);
        String url = sb.toString();
        String result = null;
        try {
            result = HttpClient.get(url).execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject bean = new JSONObject(result);
            // optInt returns 0 when code is missing or not numeric, so such replies are ignored
            // like any other non-200 code.
            if (bean.optInt("code") == 200) {
                Gson gson = new Gson();
                // datas is read as a string and parsed separately by Gson. payMsg must be set
                // before sendPay, which reads it for every field.
                manager.payMsg=gson.fromJson(bean.optString("datas"), WXPayMsg.class);
                manager.sendPay();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
