package com.quavivex.android.yuedunovel.pay;

import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.image.AppConfig;
import app.image.Encryptor;
import app.image.JsonBean;
import app.image.Logger;

import h.HttpClient;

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
        String salesChannel = userId +payType+userId+money+sourceType+ AppConfig.version +"";
        try {
            result = HttpClient.post("http://203.0.113.10:8081/api/pay/recharge/order/" + payType)
                    .params("userId",userId)
                    .params("rechargeId", userId)
                    .params("money", money)
                    .params("sourceType", sourceType)
                    .params("version", AppConfig.version)
                    .params("authorcator", Encryptor.encrypt(salesChannel,""))
                    .params("releaseChannel",AppConfig.releaseChannel)
                    .params("salesChannel",AppConfig.salesChannel)
                    .execute().body().string();
            Logger.d("", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(result)){
            return;
        }
        OrderAddBean orderAddBean = JsonBean.parseObject(result, OrderAddBean.class);
        if (orderAddBean.rechargeRecordId!=null){
                IWXAPI api = WXAPIFactory.createWXAPI(WeChatManager.activity, "");

                api.registerApp("");

                PayReq req1 = new PayReq();
                req1.appId = orderAddBean.data.appid;
                req1.partnerId = orderAddBean.data.partnerid;
                req1.prepayId = orderAddBean.data.prepayid;
                req1.nonceStr = orderAddBean.data.noncestr;
                req1.timeStamp = orderAddBean.data.timestamp;
                req1.packageValue = "Sign=WXPay";
                req1.sign = orderAddBean.data.sign;
                api.sendReq(req1);
        }
    }
    private static final String payType = "11";
    private static final String sourceType = "0";
}
