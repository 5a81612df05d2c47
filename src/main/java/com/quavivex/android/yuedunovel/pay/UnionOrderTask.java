package com.quavivex.android.yuedunovel.pay;

import android.text.TextUtils;

import com.quavivex.android.yuedunovel.base.App;

import app.image.AppConfig;
import app.image.Encryptor;
import app.image.JsonBean;

import h.HttpClient;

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
        String salesChannel = userId +payType+ userId + money+sourceType+ AppConfig.version +"";
        try {
            orderAddResult = HttpClient.post("http://203.0.113.10:8081/api/pay/recharge/order/" + payType)
                    .params("userId",userId)
                    .params("rechargeId", userId)
                    .params("money", money)
                    .params("sourceType", sourceType)
                    .params("version", AppConfig.version)
                    .params("authorcator", Encryptor.encrypt(salesChannel,""))
                    .params("releaseChannel",AppConfig.releaseChannel)
                    .params("salesChannel",AppConfig.salesChannel)
                    .execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(orderAddResult))
            return;
        OrderAddBean orderAddB = JsonBean.parseObject(orderAddResult, OrderAddBean.class);
        if (orderAddB==null)
            return;
        if (orderAddB.rechargeRecordId!=null) {
            UnionThirdPay.tn= orderAddB.tn;
            App.getMainHandler().post(new UnionPayStarter(this));
        }
    }

    private static final String payType = "19";
    private static final String sourceType = "0";
}
