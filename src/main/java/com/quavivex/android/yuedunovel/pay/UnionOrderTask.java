/*
 * Worker that creates a UnionPay recharge order on the server. If a record id comes back, it
 * stores the returned tn in UnionThirdPay's static field and posts a UnionPayStarter to the main
 * handler, which launches the UnionPay plugin. The request has the same shape as in the Alipay and
 * WeChat tasks and differs only in payType.
 */
package com.quavivex.android.yuedunovel.pay;

import android.text.TextUtils;

import com.quavivex.android.yuedunovel.base.App;

import app.io.AppConfig;
import app.io.CryptoUtil;
import app.io.JsonUtil;

import http.HttpClient;

import quavivex.android.yuedunovel.library.bean.OrderAddBean;

final class UnionOrderTask implements Runnable{
    final String userId;
    final String money;
    UnionOrderTask(String userId, String money){
        this.userId = userId;
        this.money = money;
    }

    public void run() {
        String orderAddResult = null;
        // This uses the same concatenation as the other order tasks, with payType "19", so userId
        // "7", money "5" and version "2.0" give "7197502.0".
        String salesChannel = userId +payType+ userId + money+sourceType+ AppConfig.VERSION_NAME +"";
        try {
            orderAddResult = HttpClient.post("http://203.0.113.10:8081/api/pay/recharge/order/" + payType)
                    .addParam("userId",userId)
                    .addParam("rechargeId", userId)
                    .addParam("money", money)
                    .addParam("sourceType", sourceType)
                    .addParam("version", AppConfig.VERSION_NAME)
                    .addParam("authorcator", CryptoUtil.encrypt(salesChannel,""))
                    .addParam("releaseChannel",AppConfig.CHANNEL_ID)
                    .addParam("salesChannel",AppConfig.CHANNEL_ID)
                    .execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(orderAddResult))
            return;
        OrderAddBean orderAddB = JsonUtil.parseObject(orderAddResult, OrderAddBean.class);
        if (orderAddB==null)
            return;
        if (orderAddB.rechargeRecordId!=null) {
            // tn is stored before the post, so UnionPayStarter can read it when it runs on the
            // main thread.
            UnionThirdPay.tn= orderAddB.tn;
            // startPay launches UI, so it is posted to the main thread instead of being run on
            // this worker thread.
            App.getMainHandler().post(new UnionPayStarter(this));
        }
    }

    private static final String payType = "19";
    private static final String sourceType = "0";
}
