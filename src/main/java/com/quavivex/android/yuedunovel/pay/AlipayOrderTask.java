/*
 * Background job that asks the recharge server for an Alipay order, hands the returned order info
 * to the Alipay PayTask, and posts the resulting string to the manager's handler as message 1. It
 * writes the created record id into the manager's orderId and reads the manager's static activity,
 * so AlipayManager must have been built before the task runs.
 */
package com.quavivex.android.yuedunovel.pay;

import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import app.io.AppConfig;
import app.io.CryptoUtil;
import app.io.JsonUtil;
import app.io.Logger;

import http.HttpClient;

import quavivex.android.yuedunovel.library.bean.OrderAddBean;

class AlipayOrderTask implements Runnable{
    final AlipayManager owner;
    final String userId;
    final String money;

    AlipayOrderTask(AlipayManager manager, String userId, String money) {
        this.owner = manager;
        this.userId = userId;
        this.money = money;
    }

    public void run() {
        String result = null;
        // The authorcator input is a plain concatenation of the fields, so userId "42", money "10"
        // and version "1.0" give "422421001.0".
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
        // A network or server failure leaves result null, and the task then ends without sending
        // any message to the handler.
        if (TextUtils.isEmpty(result)){
            return;
        }
        OrderAddBean orderAddBean = JsonUtil.parseObject(result, OrderAddBean.class);
        if (orderAddBean.rechargeRecordId!=null){
            owner.orderId = orderAddBean.rechargeRecordId;
            String orderInfo = orderAddBean.data.orderInfo;
            PayTask alipay = new PayTask(AlipayManager.activity);
            // This call blocks until the Alipay flow ends, which is why it runs on this worker
            // thread and the result goes back through the handler.
            String resultJSON = alipay.pay(orderInfo, true);

            Message msg = new Message();
            // PayResultHandler acts only on value 1 and ignores any other value.
            msg.what = 1;
            msg.obj = resultJSON;
            owner.handler.sendMessage(msg);
        }
    }
    private static final String payType = "2";
    private static final String sourceType = "0";
}
