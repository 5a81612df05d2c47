/*
 * Sells VIP monthly plans. Three rows stand for plans of 1, 3 and 12 months priced 15, 40 and 150,
 * and each row opens a RechargePopup carrying its month count. On confirm, the popup reads the
 * checked pay way. WeChat and Alipay are handed to their managers, while iAppPay posts an order
 * here and the reply goes to PayOrderCallback. The VIP end date is shown on view creation and
 * again on each "update_Vipinfo" broadcast, and IAppPay.init runs in onViewCreated, before any
 * order can be placed.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;

import app.io.AppConfig;
import app.user.UserManager;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.VipUserInfo;
import quavivex.android.yuedunovel.library.pay.AlipayManager;
import quavivex.android.yuedunovel.library.pay.WXPayManager;

/**
 * 会员包月: the VIP plans; a plan opens the pay-way popup, which orders it by WeChat (web page),
 * Alipay or iAppPay. payType is the plan's month count.
 */
public class VipRechargeActivity extends BaseRefreshActivity {
    /** 包月下单, the pay way goes in payMode */
    private static final String VIP_ORDER_URL = "http://m.books.example:81/shucheng/index.php?c=recharge&a=vipRecharge";

    /**
     * Only the fields marked enabled = true appear among the ids onClick handles; tv_vipDate is
     * only written, by showVipDate.
     */
    @FieldSetting
    private TextView tv_vipDate;

    @FieldSetting(enabled = true)
    private TextView tv_vipInfo;

    @FieldSetting(enabled = true)
    private LinearLayout ll_vip1, ll_vip2, ll_vip3;

    IPayResultCallback iPayResultCallback = new PayResultListener(this);

    public static void open(Context context) {
        context.startActivity(new Intent(context, VipRechargeActivity.class));
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View v = mInflater.inflate(R.layout.base_actionbar_all, null);
        // Back goes through this activity's onClick, which finishes when it sees iv_return.
        v.findViewById(R.id.iv_return).setOnClickListener(this);
        ((TextView) v.findViewById(R.id.tv_title)).setText("会员包月");
        return v;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip_recharge;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        showVipDate();
        // The iAppPay SDK is set up every time the view is created, before the user can reach
        // orderWithIAppPay.
        IAppPay.init(this, 1, "YOUR_IAPPPAY_APP_ID");
    }

    @Override
    protected String[] getReceiverActions() {
        return new String[]{"update_Vipinfo"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        showVipDate();
    }

    private void showVipDate() {
        VipUserInfo vipInfo = UserManager.getInstance().getVipUserInfo();
        // Null VIP info means no plan and shows 未开通VIP包月; otherwise the text is whatever
        // getEndDate returns.
        tv_vipDate.setText(vipInfo == null ? "未开通VIP包月" : "VIP到期：" + vipInfo.getEndDate());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.tv_vipInfo) {
            new RechargeDialog(mContext).show();
        } else if (id == R.id.ll_vip1) {
            // Each plan passes its month count, label and price; for example, the second row asks
            // for "3" months at 40, and the price is shown through R.string.moneyCount.
            new RechargePopup("1", "VIP包月1个月", 15).show();
        } else if (id == R.id.ll_vip2) {
            new RechargePopup("3", "VIP包月3个月", 40).show();
        } else if (id == R.id.ll_vip3) {
            new RechargePopup("12", "VIP包月12个月", 150).show();
        }
    }

    /**
     * 爱贝下单，订单号交给 PayOrderCallback
     */
    private void orderWithIAppPay(String payType) {
        // vipType is always "5", payType carries the plan's months, and payMode is "aibei";
        // version comes from AppConfig, and CHANNEL_ID is sent as both the release channel and the
        // sales channel.
        HttpClient.post(VIP_ORDER_URL)
                .addParam("userId", getCurrentUserId())
                .addParam("vipType", "5")
                .addParam("payType", payType)
                .addParam("payMode", "aibei")
                .addParam("version", AppConfig.VERSION_NAME)
                .addParam("releaseChannel", AppConfig.CHANNEL_ID)
                .addParam("salesChannel", AppConfig.CHANNEL_ID)
                .execute(new PayOrderCallback(this, String.class));
    }

    /**
     * 什么是VIP包月
     */
    class RechargeDialog extends Dialog {

        RechargeDialog(Context context) {
            // Uses the shared public dialog style; the white window background is set in onCreate,
            // after the content view.
            super(context, R.style.publicDialogStyle);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_vip_recharge);
            findViewById(R.id.tv_close).setOnClickListener(new DialogCancelListener(this));
            getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_white);
        }
    }

    /**
     * 选择支付方式; close, change and confirm all close it
     */
    class RechargePopup implements View.OnClickListener {

        final VipRechargeActivity activity = VipRechargeActivity.this;
        View confirmView;
        private PopupWindow popupWindow;
        private RadioGroup payWayGroup;
        private String payType;

        RechargePopup(String payType, String planName, int money) {
            this.payType = payType;
            View contentView = mInflater.inflate(R.layout.dialog_activity_recharge, null);
            contentView.findViewById(R.id.iv_close).setOnClickListener(this);
            contentView.findViewById(R.id.rl_change).setOnClickListener(this);
            // The union pay button is hidden, so only WeChat, Alipay and iAppPay can be picked,
            // which are the three ways onClick handles.
            contentView.findViewById(R.id.rb_unionPay).setVisibility(View.GONE);
            ((TextView) contentView.findViewById(R.id.tv_yuebi)).setText(planName);
            ((TextView) contentView.findViewById(R.id.tv_total)).setText(getString(R.string.moneyCount, money + ""));
            confirmView = contentView.findViewById(R.id.tv_confirm);
            confirmView.setOnClickListener(this);
            payWayGroup = (RadioGroup) contentView.findViewById(R.id.rg_payway);
            payWayGroup.setOnCheckedChangeListener(new RechargeOptionListener(this));
            // The last argument makes the popup focusable; together with the background drawable
            // set next, a touch outside or the back key dismisses it.
            popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.install_dialog_anim);
            // Every way of closing ends in dismiss, so this listener runs once for each showing.
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
        }

        void show() {
            // 屏幕背景变暗
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Dims the activity's own window to half alpha; the popup is then anchored to the
            // bottom of its decor view at offset 0, 0.
            layoutParams.alpha = 0.5f;
            getWindow().setAttributes(layoutParams);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_confirm) {
                // With no pay way checked, getCheckedRadioButtonId returns -1, nothing is ordered,
                // and the popup still closes.
                int checkedId = payWayGroup.getCheckedRadioButtonId();
                if (checkedId == R.id.rb_wechatPay) {
                    WXPayManager.getInstance(mContext).startVipPay(getCurrentUserId(), payType);
                } else if (checkedId == R.id.rb_aliPay) {
                    // The URL already has its own query, so userId is appended with "&"; the month
                    // count is passed separately.
                    AlipayManager.getInstance(mContext).payVip(VIP_ORDER_URL + "&userId=" + getCurrentUserId(), payType);
                } else if (checkedId == R.id.rb_aibei) {
                    orderWithIAppPay(payType);
                }
            }
            popupWindow.dismiss();
        }
    }
}
