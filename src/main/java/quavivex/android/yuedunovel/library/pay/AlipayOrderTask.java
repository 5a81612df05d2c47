/*
 * Background recharge path for Alipay. It posts the bill number and amount to the recharge-order
 * endpoint with an encrypted check string, parses the reply as OrderAddBean and records its
 * rechargeRecordId on the manager. It then gives the server-built orderInfo straight to the SDK
 * and sends the result to the manager's handler as message 1. A failed or empty reply sends
 * nothing.
 */
package quavivex.android.yuedunovel.library.pay;

import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import app.io.AppConfig;
import app.io.CryptoUtil;
import app.io.JsonUtil;
import app.io.Logger;

import http.HttpClient;

import quavivex.android.yuedunovel.library.bean.OrderAddBean;

/**
 *支付宝充值的订单
 */
class AlipayOrderTask implements Runnable {
    final String billNum;
    final String amount;
    final AlipayManager manager;

    AlipayOrderTask(AlipayManager manager, String billNum, String amount) {
        this.manager = manager;
        this.billNum = billNum;
        this.amount = amount;
    }

    @Override
    public void run() {
        final String AliUrl = "http://203.0.113.10:8081/gdcdreader/pay/recharge/order/2";

        //验证信息
        final String authorcator = billNum + "2" + billNum + amount + "0" + AppConfig.VERSION_NAME + "";
        String data = null;
        try {
            // billNum is sent as both userId and rechargeId.
            data = HttpClient.post(AliUrl).addParam("userId", billNum)
                    .addParam("rechargeId", billNum).addParam("money", amount)
                    .addParam("sourceType", "0")
                    .addParam("version", AppConfig.VERSION_NAME)
                    .addParam("authorcator", CryptoUtil.encrypt(authorcator, "")).addParam("releaseChannel", AppConfig.CHANNEL_ID)
                    .addParam("salesChannel", AppConfig.CHANNEL_ID)

                    .execute().body().string();
            Logger.debug("", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A thrown request leaves data null, so nothing further runs.
        if (!TextUtils.isEmpty(data)) {
            //将数据转化为实体对象
            OrderAddBean bean = JsonUtil.parseObject(data, OrderAddBean.class);
            // No payment starts without a record id from the server.
            if (bean.rechargeRecordId != null) {
                manager.rechargeRecordId = bean.rechargeRecordId;
                String result = new PayTask(manager.activity).pay(bean.data.orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                manager.handler.sendMessage(msg);
            }
        }
    }
}
