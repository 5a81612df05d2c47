/*
 * Requests a VIP payment for a user and pay type and opens the returned pay_info page in
 * WebViewActivity. All order fields travel in the URL query and only device_info goes in the POST
 * body. WXPayManager.startVipPay runs it on its own thread, and the version comes from
 * AppUtil.getVersionName on the manager's current activity.
 */
package quavivex.android.yuedunovel.library.pay;

import android.text.TextUtils;

import http.HttpClient;

import app.io.AppUtil;

import quavivex.android.yuedunovel.library.activity.WebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

class VipPayTask implements Runnable {
    final WXPayManager manager;
    final String payType;
    final String userId;

    VipPayTask(WXPayManager payManager, String userId, String payType) {
        this.manager = payManager;
        this.userId = userId;
        this.payType = payType;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder();
        // Values are appended without URL encoding, so userId and payType must contain only
        // characters that are valid in a query string.
        sb.append("http://m.books.example:81/shucheng/index.php?c=wxpay&a=vipPay")
                .append("&userId=").append(userId)
                .append("&vipType=").append("5")
                .append("&payType=").append(payType)
                .append("&version=").append(AppUtil.getVersionName(manager.activity))
                .append("&releaseChannel=").append("03340000")
                .append("&salesChannel=").append("03340000");
        String url = sb.toString();
        String result = null;
        try {
            result = HttpClient.post(url)
                    .addParam("device_info", "AND_SDK")
                    .execute()
                    .body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // As in PayTestTask, a missing pay_info key throws JSONException and is only logged,
            // so nothing opens.
            String pay_info = jsonObject.getString("pay_info");
            if (!TextUtils.isEmpty(pay_info)) {
                WebViewActivity.open(manager.activity, "订单充值", pay_info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
