/*
 * Creates a recharge order on the store server and, when the reply carries a record id, passes the
 * returned prepay fields to the WeChat SDK to open its payment screen. It runs on the thread
 * started by WXPayManager.startRecharge and uses the manager's static activity only as the context
 * for the WeChat API. Unlike VipRechargeTask, it takes the nonce, timestamp and signature from the
 * server reply instead of computing them through WXPayManager.sendPay.
 */
package quavivex.android.yuedunovel.library.pay;

import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import http.HttpClient;

import app.io.AppConfig;
import app.io.CryptoUtil;
import app.io.JsonUtil;
import app.io.Logger;

import quavivex.android.yuedunovel.library.bean.OrderAddBean;

class RechargeOrderTask implements Runnable {
    final WXPayManager manager;
    final String userId;
    final String money;

    RechargeOrderTask(WXPayManager manager, String userId, String money) {
        this.manager = manager;
        this.userId = userId;
        this.money = money;
    }

    @Override
    public void run() {
        // The authenticator input joins the posted values in a fixed order: userId, the literal
        // 11, userId again, money, the literal 0, the version name, then the key. For userId "42"
        // and money "6" it begins "4211426" followed by "0".
        String addOrder = userId + "11" + userId + money + "0" + AppConfig.VERSION_NAME + "YOUR_SECRET_KEY";
        String post = null;
        try {
            post = HttpClient.post("http://203.0.113.10:8081/store/pay/recharge/order/11")
                    .addParam("userId", userId)
                    .addParam("rechargeId", userId)
                    .addParam("money", money)
                    .addParam("sourceType", "0")
                    .addParam("version", AppConfig.VERSION_NAME)
                    .addParam("authorcator", CryptoUtil.encrypt(addOrder, "YOUR_SECRET_KEY"))
                    .addParam("releaseChannel", AppConfig.CHANNEL_ID)
                    .addParam("salesChannel", AppConfig.CHANNEL_ID)
                    .execute().body().string();
            Logger.debug("pay", post);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null or empty body, for example after the exception above, skips payment entirely.
        if (!TextUtils.isEmpty(post)) {
            OrderAddBean bean = JsonUtil.parseObject(post, OrderAddBean.class);
            // The order counts as created only when rechargeRecordId is present; the fields in
            // data are then copied into PayReq unchanged.
            if (bean.rechargeRecordId != null) {
                // A new IWXAPI is created and registered under the app id on every run, instead of
                // reusing WXPayManager.api.
                IWXAPI api = WXAPIFactory.createWXAPI(manager.activity, "YOUR_WECHAT_APP_ID");
                api.registerApp("YOUR_WECHAT_APP_ID");
                PayReq payReq = new PayReq();
                payReq.appId = bean.data.appid;
                payReq.partnerId = bean.data.partnerid;
                payReq.prepayId = bean.data.prepayid;
                payReq.nonceStr = bean.data.noncestr;
                payReq.timeStamp = bean.data.timestamp;
                payReq.packageValue = "Sign=WXPay";
                payReq.sign = bean.data.sign;
                api.sendReq(payReq);
            }
        }
    }
}
