/*
 * Keeps one process-wide manager that starts each payment flow on a new background thread. For the
 * VIP recharge flow, it also builds and signs a WeChat PayReq on the device. getInstance creates
 * the instance once but replaces the static activity on every call, and the tasks use that
 * activity as their context. VipRechargeTask sets payMsg and then calls sendPay, which fills
 * payReq, computes an MD5 sign from those fields and the merchant key in payMsg, and sends it
 * through api.
 */
package quavivex.android.yuedunovel.library.pay;

import android.app.Activity;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import app.io.HashUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import quavivex.android.yuedunovel.library.bean.BasicNameValuePair;
import quavivex.android.yuedunovel.library.bean.WXPayMsg;

public class WXPayManager {
    private static WXPayManager instance;
    /**
     * Every getInstance call overwrites this static field, so it always holds the activity passed
     * most recently; tasks read it when they run, not when they are created.
     */
    static Activity activity;
    private PayReq payReq;
    final IWXAPI api;
    /**
     * VipRechargeTask writes this before calling sendPay; sendPay, sendToWeChat and buildSign all
     * read its pay_config.
     */
    WXPayMsg payMsg;


    private WXPayManager(Activity act) {
        activity = act;
        // Because the constructor runs only once, api stays bound to the first activity's context;
        // later activities only replace the static field.
        api = WXAPIFactory.createWXAPI(activity, null);
        payReq = new PayReq();
    }

    public static synchronized WXPayManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new WXPayManager(activity);
        }
        WXPayManager.activity = activity;
        return instance;
    }

    public void startRecharge(String userId, String money) {
        // Each start method spawns a new thread and returns at once; results appear only through
        // the WeChat app or WebViewActivity.
        new Thread(new RechargeOrderTask(this, userId, money)).start();
    }

    public void startVipRecharge(String userId, String payType) {
        new Thread(new VipRechargeTask(this, userId, payType)).start();
    }

    public void startPayTest(String userId, String money) {
        new Thread(new PayTestTask(this, userId, money)).start();
    }

    public void startVipPay(String userId, String payType) {
        new Thread(new VipPayTask(this, userId, payType)).start();
    }

    /**
     * Must run after payMsg is set. It reuses the single payReq, so each call overwrites the
     * fields of the previous request.
     */
    final void sendPay() {
        payReq.appId = payMsg.getPay_config().getAPPID();
        payReq.partnerId = payMsg.getPay_config().getMCHID();
        payReq.prepayId = payMsg.getPrepay_id();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = createNonceStr();// 调用生成随机数
        payReq.timeStamp = String.valueOf(currentTimeSeconds());// 调用生成时间戳
        payReq.openId = payMsg.getPay_config().getAPPID();
        // The pairs are added in ascending name order, which WeChat's sign rule expects; buildSign
        // joins them in list order without sorting, so new fields must be inserted in that order.
        List<BasicNameValuePair> signParams = new LinkedList<BasicNameValuePair>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        payReq.sign = buildSign(signParams);// 生成签名
        Log.i("test","signParams.toString() = "+signParams.toString());
        sendToWeChat();
    }

    private void sendToWeChat() {
        // 注册微信
        api.registerApp(payMsg.getPay_config().getAPPID());
        // 进行微信支付
        api.sendReq(payReq);
    }
    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
    private String createNonceStr() {
        Random random = new Random();
        // Returns the MD5 of a random integer from 0 to 9999, converted to bytes with the platform
        // charset.
        return HashUtil.md5(String.valueOf(random.nextInt(10000)).getBytes());
    }
    /**
     * 生成签名
     */
    private String buildSign(List<BasicNameValuePair> signParams) {
        StringBuilder builder = new StringBuilder();
        // Emits name=value& for each pair in list order and then key= plus the merchant key, for
        // example appid=A&noncestr=N&...&timestamp=T&key=K.
        for (int i = 0; i < signParams.size(); i++) {
            builder.append(signParams.get(i).getName());
            builder.append('=');
            builder.append(signParams.get(i).getValue());
            builder.append('&');
        }
        builder.append("key=");
        // keyStart marks where the key begins, so the log line prints everything before it and
        // masks the rest.
        int keyStart = builder.length();
        builder.append(payMsg.getPay_config().getKEY());
        // 日志中不输出商户密钥
        Log.i("------","签名之前的拼接字段："+builder.substring(0, keyStart)+"***");
        // The MD5 hex digest is upper-cased because WeChat expects the sign in that form.
        String sign = HashUtil.md5(builder.toString().getBytes()).toUpperCase();
        Log.e("------","签名后的文件："+sign);
        return sign;
    }
}
