/*
 * UnionPay order step, run on a background thread. It posts the user id and amount with an
 * encrypted check string. When the OrderAddBean reply has a rechargeRecordId, it stores the
 * reply's tn in UnionThirdPay's static field and posts UnionPayStartTask to the main handler,
 * which launches the SDK.
 */
package quavivex.android.yuedunovel.library.pay;

import android.text.TextUtils;

import app.io.AppConfig;
import app.io.CryptoUtil;
import app.io.JsonUtil;

import http.HttpClient;

import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.OrderAddBean;

final class UnionOrderTask implements Runnable {
    final String userId;
    final String money;

    UnionOrderTask(String userId, String money) {
        this.userId = userId;
        this.money = money;
    }

    @Override
    public void run() {
        String Url = "http://203.0.113.10:8081/gdcdreader/pay/recharge/order/19";

        // 验证信息
        final String authorcator = userId + "19" + userId + money
                + "0" + AppConfig.VERSION_NAME + "";
        String data = null;

        try {
            data = HttpClient.post(Url).addParam("userId", userId)
                    .addParam("rechargeId", userId).addParam("money", money)
                    .addParam("sourceType", "0")
                    .addParam("version", AppConfig.VERSION_NAME)
                    .addParam("authorcator", CryptoUtil.encrypt(authorcator, "")).addParam("releaseChannel", AppConfig.CHANNEL_ID)
                    .addParam("salesChannel", AppConfig.CHANNEL_ID)
                    .execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(data)) {
            OrderAddBean bean = JsonUtil.parseObject(data, OrderAddBean.class);
            // With no bean or no record id nothing is started, and the UnionThirdPay screen stays
            // open.
            if(bean!=null){
                if (bean.rechargeRecordId != null) {
                    // tn is written before the post so that the main-thread task reads the new
                    // value.
                    UnionThirdPay.tn = bean.tn;
                    App.getMainHandler().post(new UnionPayStartTask(UnionOrderTask.this));
                }
            }
        }
    }
}
