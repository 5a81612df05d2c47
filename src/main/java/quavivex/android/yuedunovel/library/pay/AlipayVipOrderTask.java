/*
 * VIP purchase path for Alipay. It appends fixed and caller parameters to baseParams to form a GET
 * URL. On a JSON reply with code 200, it turns "datas" into the manager's AlipayMsg and runs
 * payWithAlipay on this same background thread. Any other code sends message 2 with the server's
 * "msg" text to be shown as a toast.
 */
package quavivex.android.yuedunovel.library.pay;

import app.io.AppConfig;
import app.io.AppUtil;

import com.google.gson.Gson;

import http.HttpClient;

import quavivex.android.yuedunovel.library.bean.AlipayMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包月支付
 */
class AlipayVipOrderTask implements Runnable {
    final String baseParams;
    /**
     * Holds the prdName passed to payVip and is sent as the payType parameter.
     */
    final String payType;
    final AlipayManager manager;

    AlipayVipOrderTask(AlipayManager manager, String baseParams, String payType) {
        this.manager = manager;
        this.baseParams = baseParams;
        this.payType = payType;
    }

    @Override
    public void run() {
        // baseParams begins the URL, so it must already hold the address and a query, since every
        // appended part begins with "&".
        final String url = ""
                + baseParams
                + "&vipType=5&payType="
                + payType
                + "&payMode=zfb"
                + "&version="
                + AppUtil.getVersionName(manager.activity)
                + "&releaseChannel="
                + AppConfig.CHANNEL_ID
                + "&salesChannel=" + AppConfig.CHANNEL_ID;


        String data = null;
        try {
            data = HttpClient.get(url).execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 请求失败时没有可解析的数据
        if (data == null) {
            return;
        }
        try {

            JSONObject object = new JSONObject(data);
            int code = object.optInt("code");
            if (code == 200) {
                Gson gson = new Gson();
                String datas = object.optString("datas");
                manager.payMsg = gson.fromJson(datas, AlipayMsg.class);
                // payWithAlipay blocks in the SDK here, which is allowed because this runs off the
                // main thread.
                manager.payWithAlipay();
            } else {
                // obtainMessage(2, …) delivers the text to the handler's thread, where case 2
                // shows it.
                manager.handler.obtainMessage(2, object.optString("msg")).sendToTarget();
            }
        } catch (JSONException e) {
            // A reply that is not JSON is only printed; no message reaches the UI.
            e.printStackTrace();
        }

    }
}
