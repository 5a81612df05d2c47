/*
 * Posts a recharge request for a user and amount on the thread that WXPayManager.startPayTest
 * starts. When the JSON reply has a non-empty pay_info value, it opens that value in
 * WebViewActivity over the manager's static activity, which is the activity passed to getInstance
 * most recently.
 */
package quavivex.android.yuedunovel.library.pay;

import android.text.TextUtils;

import http.HttpClient;

import app.io.AppConfig;
import app.user.UserManager;

import quavivex.android.yuedunovel.library.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

class PayTestTask implements Runnable {
    final WXPayManager manager;
    final String userId;
    final String money;

    PayTestTask(WXPayManager payManager, String userId, String money) {
        this.manager = payManager;
        this.userId = userId;
        this.money = money;
    }

    @Override
    public void run() {
        String result = null;
        try {
            // Both account and rechargeName come from parseCachedAccount(userId).getAccount(), and
            // userId is also sent as rechargeId.
            result = HttpClient.post("http://m.books.example:81/shucheng/index.php?c=wxpay&a=paytest")
                    .addParam("userId", userId)
                    .addParam("account", UserManager.getInstance().parseCachedAccount(userId).getAccount())
                    .addParam("type", "11")
                    .addParam("rechargeId", userId)
                    .addParam("rechargeName", UserManager.getInstance().parseCachedAccount(userId).getAccount())
                    .addParam("money", money)
                    .addParam("releaseChannel", "03340000")
                    .addParam("salesChannel", "03340000")
                    .addParam("sourceType", "0")
                    .addParam("version", AppConfig.VERSION_NAME)
                    .addParam("device_info", "AND_SDK")
                    .execute()
                    .body().string();
        } catch (Exception e) {
            // A failed request only logs here and leaves result null for the parsing step below.
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when pay_info is absent, so nothing opens for such a
            // reply; an empty value is skipped by the isEmpty check.
            String pay_info = jsonObject.getString("pay_info");
            if (!TextUtils.isEmpty(pay_info)) {
                WebViewActivity.open(manager.activity, "订单充值", pay_info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
