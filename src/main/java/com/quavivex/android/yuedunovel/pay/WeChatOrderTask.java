/*
 * Background job that creates a WeChat Pay order on the recharge server. When a record id is
 * returned, it copies the prepay fields from the response into a PayReq and sends it through a
 * WeChat API instance created with WeChatManager's static activity. Unlike the Alipay task, it
 * posts nothing back to a handler, and this task does not wait for a payment result.
 */
package com.quavivex.android.yuedunovel.pay;

import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.io.AppConfig;
import app.io.CryptoUtil;
import app.io.JsonUtil;
import app.io.Logger;

import http.HttpClient;

import quavivex.android.yuedunovel.library.bean.OrderAddBean;

class WeChatOrderTask implements Runnable{
    final WeChatManager owner;
    final String userId;
    final String money;

    WeChatOrderTask(WeChatManager manager, String userId, String money) {
        this.owner = manager;
        this.userId = userId;
        this.money = money;
    }

    public void run() {
        String result = null;
        // This uses the same concatenation as the other order tasks, with payType "11", so userId
        // "42", money "10" and version "1.0" give "4211421001.0".
        String salesChannel = userId +payType+userId+money+sourceType+ AppConfig.VERSION_NAME +"";
        try {
            result = HttpClient.post("http://203.0.113.10:8081/api/pay/recharge/order/" + payType)
                    .addParam("userId",userId)
                    .addParam("rechargeId", userId)
                    .addParam("money", money)
                    .addParam("sourceType", sourceType)
                    .addParam("version", AppConfig.VERSION_NAME)
                    .addParam("authorcator", CryptoUtil.encrypt(salesChannel,""))
                    .addParam("releaseChannel",AppConfig.CHANNEL_ID)
                    .addParam("salesChannel",AppConfig.CHANNEL_ID)
                    .execute().body().string();
            Logger.debug("", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed request leaves result empty, and the task then ends without any feedback to the
        // user.
        if (TextUtils.isEmpty(result)){
            return;
        }
        OrderAddBean orderAddBean = JsonUtil.parseObject(result, OrderAddBean.class);
        if (orderAddBean.rechargeRecordId!=null){
                IWXAPI api = WXAPIFactory.createWXAPI(WeChatManager.activity, "");

                api.registerApp("");

                PayReq req1 = new PayReq();
                // Every field except packageValue comes from the data object of the server
                // response.
                req1.appId = orderAddBean.data.appid;
                req1.partnerId = orderAddBean.data.partnerid;
                req1.prepayId = orderAddBean.data.prepayid;
                req1.nonceStr = orderAddBean.data.noncestr;
                req1.timeStamp = orderAddBean.data.timestamp;
                // packageValue is the fixed literal that WeChat Pay expects for app payments, not
                // a value from the server.
                req1.packageValue = "Sign=WXPay";
                req1.sign = orderAddBean.data.sign;
                api.sendReq(req1);
        }
    }
    private static final String payType = "11";
    private static final String sourceType = "0";
}
