/*
 * Runs Alipay payments through one shared manager. payRecharge and payVip start background tasks
 * that fetch order data from the server. The VIP path stores an AlipayMsg in payMsg and calls
 * payWithAlipay, which builds the quoted key=value order string, RSA-signs it, URL-encodes the
 * signature and calls the SDK's blocking PayTask. The result string goes to the handler as message
 * 1, which shows a toast and sends a pay_complete broadcast. The Activity lives in a static field
 * that each getInstance call replaces.
 */
package quavivex.android.yuedunovel.library.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import app.io.Logger;
import app.io.RsaUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import quavivex.android.yuedunovel.library.bean.AlipayMsg;
import quavivex.android.yuedunovel.library.callback.ResultCallback;

public class AlipayManager {

    private static final int PAY_MSG = 1;
    /**
     * Static and overwritten by every getInstance call, so tasks and the handler use the latest
     * caller's Activity at the moment they run.
     */
    static Activity activity;
    private static AlipayManager instance;
    private ResultCallback callback;
    AlipayMsg payMsg;
    String rechargeRecordId;
    /**
     * The handler binds to the Looper of the thread that creates the manager, so the first
     * getInstance call must happen on a thread with a Looper, normally the main thread, for the
     * toasts to run there.
     */
    Handler handler = new PayResultHandler(AlipayManager.this);

    private AlipayManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * synchronized so that two concurrent first calls still create only one instance.
     */
    public static synchronized AlipayManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AlipayManager(activity);
        }
        AlipayManager.activity = activity;
        return instance;
    }

    /**
     * 支付宝充值
     */
    public void payRecharge(String billNum, String amount) {
        // The task does network and SDK work that blocks, so it runs on its own thread.
        new Thread(new AlipayOrderTask(this, billNum, amount)).start();
    }

    /**
     * 购买包月
     */
    public void payVip(String baseParams, String prdName) {
        new Thread(new AlipayVipOrderTask(this, baseParams, prdName)).start();
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void payWithAlipay() {
        // payMsg must be set before this call; AlipayVipOrderTask sets it just before calling.
        String orderParam = buildOrderParams();
        String sign = signOrder(orderParam);
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The final string is the order params, then &sign="…", then &sign_type="RSA".
        final String orderInfo = orderParam + "&sign=\"" + sign + "\"&"
                + getSignTypeParam();
        Logger.info("------",orderInfo);

        // pay(…, true) blocks until the SDK returns its result string, so this method must not run
        // on the main thread.
        String result = new PayTask(activity).pay(orderInfo, true);
        Message msg = new Message();
        // PAY_MSG is 1, the value PayResultHandler treats as an SDK result.
        msg.what = PAY_MSG;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * create the order info. 创建订单信息
     */
    private String buildOrderParams() {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + payMsg.getPay_config().getPartner() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + payMsg.getPay_config().getSeller_id() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + payMsg.getOut_trade_no() + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + payMsg.getGoods_name() + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + payMsg.getGoods_details() + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + payMsg.getAmount() + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + payMsg.getPay_config().getNotify_url() + "\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        orderInfo += "&it_b_pay=" + "\"" + "30m" + "\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"" + "m.alipay.com" + "\"";

        // Each value is wrapped in double quotes and joined with &. The signature covers this
        // exact string, so any change to order or format changes what gets signed.
        return orderInfo;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    private String signOrder(String content) {
        // Signs with the private key from the server-sent pay config in payMsg.
        return RsaUtils.sign(content, payMsg.getPay_config().getRsa_private());
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignTypeParam() {
        // Must name the algorithm signOrder uses.
        return "sign_type=\"RSA\"";
    }
}
