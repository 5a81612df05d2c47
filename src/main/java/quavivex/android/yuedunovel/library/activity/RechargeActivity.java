/*
 * Lets the user pick a yuebi recharge package and pay for it through the channel checked in a
 * radio group. Tapping a package row in onClick stores that package's yuebi and bonus pair in
 * pay_money_yuebi and give_score, then opens a RechargePopup at the bottom of the screen. The
 * popup can open a SelectDialog to switch packages, and its confirm button passes the money string
 * to the chosen payment path. Popup and dialog sizes come from popupHeight and dialogWidth, which
 * onViewCreated must fill before any of them is shown. The name and balance lines are redrawn when
 * an update_info broadcast arrives.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;

import reader.dialog.PaySuccessDialog;
import app.user.UserManager;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.pay.AlipayManager;
import quavivex.android.yuedunovel.library.pay.UnionThirdPay;
import quavivex.android.yuedunovel.library.pay.WXPayManager;
import http.PostRequest;
import app.io.AppConfig;
import app.io.Logger;
import app.io.PreferenceUtils;
import app.io.StringUtils;

public class RechargeActivity extends BaseRefreshActivity {

    @FieldSetting
    private TextView tv_userName, tv_balance;

    /**
     * onClick handles this view and the package rows below, but this class never sets a listener
     * on them itself.
     */
    @FieldSetting(enabled = true)
    private TextView tv_yuebi;

    @FieldSetting(enabled = true)
    private LinearLayout ll_yuebi1, ll_yuebi2, ll_yuebi3, ll_yuebi4, ll_yuebi5, ll_yuebi6, ll_yuebi7, ll_yuebi8,
            ll_yuebi10, ll_yuebi11, ll_yuebi12, ll_yuebi13, ll_yuebi14, ll_yuebi15, ll_yuebi16;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    /**
     * Three quarters of the screen height, set in onViewCreated. Both RechargePopup and
     * SelectDialog use it as their height, so the two panels line up at the bottom.
     */
    private int popupHeight;
    /**
     * Nine tenths of the screen width, used only by YuebiDialog.
     */
    private int dialogWidth;

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View v = mInflater.inflate(R.layout.base_actionbar_all, null);
        v.findViewById(R.id.iv_return).setOnClickListener(this);
        ((TextView) v.findViewById(R.id.tv_title)).setText("充值中心");
        return v;
    }

    @Override
    protected int getLayoutResId() {
        // The stored oneRechargeKey flag (default false) together with a balance of zero or less
        // picks activity_recharge. For example, flag true and balance 0 gives activity_recharge,
        // while flag true and balance 5 gives activity_recharge1. SelectDialog repeats the same
        // test to decide whether to show the rl_yuebi7 row.
        boolean b = (boolean) PreferenceUtils.get(mContext, UserManager.oneRechargeKey, false);
        Log.e("------", "" + b);
        if (b && getAccount().getIntBalance() <= 0) {
            return R.layout.activity_recharge;
        } else {
            return R.layout.activity_recharge1;
        }
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        // Multiplying before dividing keeps integer precision. A 1920 by 1080 display gives
        // popupHeight 1920 * 3 / 4 = 1440 and dialogWidth 1080 * 9 / 10 = 972.
        popupHeight = height * 3 / 4;
        dialogWidth = width * 9 / 10;
        // Falls back to the user id when the nickname is empty; onBroadcastReceived repeats this,
        // so both paths show the same label.
        if (!StringUtils.isEmpty(getAccount().getNickname())) {
            tv_userName.setText(getAccount().getNickname());
        } else {
            tv_userName.setText(getAccount().getUserId());
        }
        tv_balance.setText(getString(R.string.yuebiBalance, getAccount().getBalance()));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The IAppPay SDK is initialised with this activity here, before any confirm in
        // RechargePopup can reach orderWithIAppPay.
        IAppPay.init(this, 1, "YOUR_IAPPPAY_APP_ID");
    }

    @Override
    protected String[] getReceiverActions() {
        return new String[]{"pay_complete", "update_info"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        // pay_complete is only logged; update_info redraws the name and balance from getAccount().
        if ("pay_complete".equals(action)) {
            Logger.debug("dev", "payComplete");
        } else if ("update_info".equals(action)) {
            if (!StringUtils.isEmpty(getAccount().getNickname())) {
                tv_userName.setText(getAccount().getNickname());
            } else {
                tv_userName.setText(getAccount().getUserId());
            }
            tv_balance.setText(getString(R.string.yuebiBalance, getAccount().getBalance()));
        }
    }

    @Override
    public void onClick(View v) {
        // Every package branch writes pay_money_yuebi and give_score first, then builds a new
        // RechargePopup with the yuebi count and count / 100 as money, e.g. 2000 and 20. A fresh
        // popup is built on each tap and replaces the reference held in rechargePopupWindow.
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.tv_yuebi) {
            new YuebiDialog(mContext).show();
        } else if (id == R.id.ll_yuebi1) {
            pay_money_yuebi = 2000;
            give_score = 1000;
            rechargePopupWindow = new RechargePopup(2000, 20);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi2) {
            pay_money_yuebi = 5000;
            give_score = 3000;
            rechargePopupWindow = new RechargePopup(5000, 50);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi3) {
            pay_money_yuebi = 10000;
            give_score = 7000;
            rechargePopupWindow = new RechargePopup(10000, 100);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi4) {
            pay_money_yuebi = 20000;
            give_score = 20000;
            rechargePopupWindow = new RechargePopup(20000, 200);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi5) {
            // this item has no recharge action
        } else if (id == R.id.ll_yuebi6) {
            pay_money_yuebi = 2800;
            give_score = 500;
            rechargePopupWindow = new RechargePopup(2800, 28);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi7) {
            pay_money_yuebi = 100;
            give_score = 0;
            rechargePopupWindow = new RechargePopup(100, 1);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi8) {
            pay_money_yuebi = 11100;
            give_score = 11011;
            rechargePopupWindow = new RechargePopup(11100, 111);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi10) {
            pay_money_yuebi = 600;
            give_score = 600;
            rechargePopupWindow = new RechargePopup(600, 6);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi11) {
            pay_money_yuebi = 6600;
            give_score = 6600;
            rechargePopupWindow = new RechargePopup(6600, 66);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi12) {
            pay_money_yuebi = 66600;
            give_score = 666666;
            rechargePopupWindow = new RechargePopup(66600, 666);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi13) {
            pay_money_yuebi = 3800;
            give_score = 3888;
            rechargePopupWindow = new RechargePopup(3800, 38);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi14) {
            pay_money_yuebi = 8800;
            give_score = 8888;
            rechargePopupWindow = new RechargePopup(8800, 88);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi15) {
            pay_money_yuebi = 18800;
            give_score = 18888;
            rechargePopupWindow = new RechargePopup(18800, 188);
            rechargePopupWindow.show();
        } else if (id == R.id.ll_yuebi16) {
            pay_money_yuebi = 28800;
            give_score = 38888;
            rechargePopupWindow = new RechargePopup(28800, 288);
            rechargePopupWindow.show();
        }
    }

    /**
     * Creates an order for the IAppPay path, sending the user id, the app version and the money
     * string as String.valueOf(float) produces it, e.g. "20.0" for 20. PayOrderCallback receives
     * this activity and reads the response as a String.
     */
    private void orderWithIAppPay(String money) {
        PostRequest postRequest = HttpClient.post("http://m.books.example:81/m/aibApp/orderYb.php")
                .addParam("userId", getCurrentUserId())
                .addParam("money", money)
                .addParam("version", AppConfig.VERSION_NAME);
        PayOrderCallback stringJsonCallback = new PayOrderCallback(this, String.class);
        postRequest.execute(stringJsonCallback);
    }

    /**
     * Modal dialog opened from tv_yuebi. Its width is dialogWidth and its height wraps the
     * content. The close view gets a YuebiCancelClickListener bound to this dialog.
     */
    class YuebiDialog extends Dialog {

        public YuebiDialog(Context context) {
            super(context, R.style.publicDialogStyle);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_recharge_yuebi);
            findViewById(R.id.tv_close).setOnClickListener(new YuebiCancelClickListener(this));
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // dialogWidth is filled by onViewCreated, which runs before any click can open this
            // dialog.
            lp.width = dialogWidth;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.verticalMargin = 0;
            getWindow().setAttributes(lp);
            getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_white);
        }
    }

    /**
     * Bottom panel that shows one package's yuebi count and price and starts the payment.
     * yuebiCount and money come from the constructor and can be replaced by updateAmount. Confirm
     * reads money at tap time, so the latest values are the ones paid.
     */
    class RechargePopup implements View.OnClickListener {

        final RechargeActivity activity = RechargeActivity.this;
        private PopupWindow popupWindow;
        private RadioGroup payWayGroup;
        private TextView totalText;
        private TextView yuebiCountText;
        TextView confirmText;
        private int yuebiCount;
        private float money;

        public RechargePopup(int yuebiCount, float money) {
            this.yuebiCount = yuebiCount;
            this.money = money;
            setupPopup();
        }

        /**
         * Builds the view once per popup. The count and price are appended to an empty string
         * before formatting, so a money of 20f shows as "20.0".
         */
        private void setupPopup() {
            popupWindow = new PopupWindow(mContext);
            View contentView = mInflater.inflate(R.layout.dialog_activity_recharge, null);
            contentView.findViewById(R.id.iv_close).setOnClickListener(this);
            contentView.findViewById(R.id.rl_change).setOnClickListener(this);
            yuebiCountText = (TextView) contentView.findViewById(R.id.tv_yuebi);
            confirmText = (TextView) contentView.findViewById(R.id.tv_confirm);
            totalText = (TextView) contentView.findViewById(R.id.tv_total);
            confirmText.setOnClickListener(this);
            payWayGroup = (RadioGroup) contentView.findViewById(R.id.rg_payway);
            payWayGroup.setOnCheckedChangeListener(new PayWayCheckedListener(this));
            yuebiCountText.setText(getString(R.string.yuebiCount, yuebiCount + ""));
            totalText.setText(getString(R.string.moneyCount, money + ""));

            popupWindow.setContentView(contentView);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(false);// 这里如果为true，点击外部的时候会消失。
            popupWindow.setFocusable(true);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            // Uses the same popupHeight as SelectDialog, so switching packages opens a panel of
            // the same size.
            popupWindow.setHeight(popupHeight);
            popupWindow.setAnimationStyle(R.style.install_dialog_anim);

            popupWindow
                    .setOnDismissListener(new RechargePopupDismissListener(this));
        }

        /**
         * Replaces the shown count and price, then maps the price back to the package pair in the
         * activity fields. Only the seven prices offered by SelectDialog are matched; e.g. 28f
         * sets 2800 and 500. For any other price, the previous pay_money_yuebi and give_score are
         * kept unchanged.
         */
        final void updateAmount(int yuebiCount, float money) {
            this.yuebiCount = yuebiCount;
            this.money = money;
            yuebiCountText.setText(getString(R.string.yuebiCount, this.yuebiCount + ""));
            totalText.setText(getString(R.string.moneyCount, this.money + ""));
            if (money == 20.00f) {
                pay_money_yuebi = 2000;
                give_score = 1000;
            } else if (money == 50.00f) {
                pay_money_yuebi = 5000;
                give_score = 3000;
            } else if (money == 100.00f) {
                pay_money_yuebi = 10000;
                give_score = 7000;
            } else if (money == 200.00f) {
                pay_money_yuebi = 20000;
                give_score = 20000;
            } else if (money == 28.00f) {
                pay_money_yuebi = 2800;
                give_score = 500;
            } else if (money == 1.00f) {
                pay_money_yuebi = 100;
                give_score = 0;
            } else if (money == 111.00f) {
                pay_money_yuebi = 11100;
                give_score = 11011;
            }
        }

        public void show() {
            // Does nothing while the popup is already showing, so a second call cannot dim the
            // screen twice. Otherwise it halves the activity window's alpha and anchors the popup
            // to the bottom of the decor view.
            if (popupWindow != null && !popupWindow.isShowing()) {
                // 此处设置屏幕背景颜色 变暗
                WindowManager.LayoutParams layoutParams = mContext
                        .getWindow().getAttributes();
                layoutParams.alpha = 0.5f;
                mContext.getWindow().setAttributes(layoutParams);
                popupWindow.showAtLocation(mContext.getWindow()
                        .getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }

        public void dismiss() {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        public boolean isShowing() {
            return popupWindow != null && popupWindow.isShowing();
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_close) {
                dismiss();
            } else if (id == R.id.rl_change) {
                // The dialog starts from the current count and price. Its dismiss listener
                // receives both this popup and the dialog, so the dialog's amount and money can be
                // read back. Attaching it after show() is enough because it fires only on dismiss,
                // and cancel also ends in dismiss.
                SelectDialog dialog = new SelectDialog(mContext, yuebiCount, money);
                dialog.show();
                dialog.setOnDismissListener(new SelectDialogDismissListener(this, dialog));
            } else if (id == R.id.tv_confirm) {
                // With no radio button checked, the id is -1, so no branch matches and the popup
                // still closes without starting a payment. Each channel receives the user id and
                // String.valueOf(money), e.g. "28.0".
                int chekcedId = payWayGroup.getCheckedRadioButtonId();
                if (chekcedId == R.id.rb_wechatPay) {
                    WXPayManager.getInstance(mContext).startPayTest(
                            getCurrentUserId(), String.valueOf(money));
                } else if (chekcedId == R.id.rb_aliPay) {
                    AlipayManager.getInstance(mContext).payRecharge(getCurrentUserId(), String.valueOf(money));
                } else if (chekcedId == R.id.rb_unionPay) {
                    UnionThirdPay.startUnionPay(mContext, getCurrentUserId(), String.valueOf(money));
                } else if (chekcedId == R.id.rb_aibei) {
                    orderWithIAppPay(String.valueOf(money));
                }
                dismiss();
            }
        }
    }

    /**
     * Full-width bottom list for switching packages from inside RechargePopup. amount and money
     * start from the popup's values and change on each row tap. SelectDialogDismissListener is
     * handed this dialog when it closes.
     */
    class SelectDialog extends Dialog implements View.OnClickListener {

        /**
         * The one check icon currently visible. It is null when the starting amount has no
         * matching case in the switch below.
         */
        private View selectedView;
        private View iconYuebi1, iconYuebi2, iconYuebi3, iconYuebi4, iconYuebi5, iconYuebi6, iconYuebi7, iconYuebi8;
        int amount;
        float money;

        public SelectDialog(Context context, int yuebiCount, float money) {
            super(context, R.style.rechargeDialogStyle);
            this.amount = yuebiCount;
            this.money = money;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_activity_recharge_select);
            findViewById(R.id.iv_return).setOnClickListener(this);
            iconYuebi1 = findViewById(R.id.iv_yuebi1);
            iconYuebi2 = findViewById(R.id.iv_yuebi2);
            iconYuebi3 = findViewById(R.id.iv_yuebi3);
            iconYuebi4 = findViewById(R.id.iv_yuebi4);
            iconYuebi5 = findViewById(R.id.iv_yuebi5);
            iconYuebi6 = findViewById(R.id.iv_yuebi6);
            iconYuebi7 = findViewById(R.id.iv_yuebi7);
            iconYuebi8 = findViewById(R.id.iv_yuebi8);
            findViewById(R.id.rl_yuebi1).setOnClickListener(this);
            findViewById(R.id.rl_yuebi2).setOnClickListener(this);
            findViewById(R.id.rl_yuebi3).setOnClickListener(this);
            findViewById(R.id.rl_yuebi4).setOnClickListener(this);
            findViewById(R.id.rl_yuebi5).setOnClickListener(this);
            findViewById(R.id.rl_yuebi6).setOnClickListener(this);
            findViewById(R.id.rl_yuebi7).setOnClickListener(this);
            findViewById(R.id.rl_yuebi8).setOnClickListener(this);
            // 判断首次充值优惠显示
            View fcharge = findViewById(R.id.rl_yuebi7);
            // Same first-recharge test as getLayoutResId: the 100-yuebi row rl_yuebi7 is shown
            // only when the flag is set and the balance is zero or less.
            boolean b = (boolean) PreferenceUtils.get(mContext, UserManager.oneRechargeKey, false);
            if (b && getAccount().getIntBalance() <= 0) {
                fcharge.setVisibility(View.VISIBLE);
            } else {
                fcharge.setVisibility(View.GONE);
            }
            // Preselects the row that matches the starting amount. Amounts with no case here, such
            // as 600 or 6600 from the main page, make no icon visible here and leave selectedView
            // null.
            switch (amount) {
                case 2000:
                    iconYuebi1.setVisibility(View.VISIBLE);
                    selectedView = iconYuebi1;
                    break;
                case 5000:
                    iconYuebi2.setVisibility(View.VISIBLE);
                    selectedView = iconYuebi2;
                    break;
                case 10000:
                    iconYuebi3.setVisibility(View.VISIBLE);
                    selectedView = iconYuebi3;
                    break;
                case 20000:
                    iconYuebi4.setVisibility(View.VISIBLE);
                    selectedView = iconYuebi4;
                    break;
                case 2800:
                    iconYuebi6.setVisibility(View.VISIBLE);
                    selectedView = iconYuebi6;
                    break;
                case 100:
                    iconYuebi7.setVisibility(View.VISIBLE);
                    selectedView = iconYuebi7;
                    break;
                case 11100:
                    iconYuebi8.setVisibility(View.VISIBLE);
                    selectedView = iconYuebi8;
                    break;
            }

            // Matches RechargePopup's full width and popupHeight at the bottom, so the list covers
            // the popup panel.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = popupHeight;
            lp.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(lp);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_return) {
                cancel();
            } else if (id == R.id.rl_yuebi1) {
                selectItem(iconYuebi1);
                this.amount = 2000;
                this.money = 20;
            } else if (id == R.id.rl_yuebi2) {
                selectItem(iconYuebi2);
                this.amount = 5000;
                this.money = 50;
            } else if (id == R.id.rl_yuebi3) {
                selectItem(iconYuebi3);
                this.amount = 10000;
                this.money = 100;
            } else if (id == R.id.rl_yuebi4) {
                selectItem(iconYuebi4);
                this.amount = 20000;
                this.money = 200;
            } else if (id == R.id.rl_yuebi6) {
                selectItem(iconYuebi6);
                this.amount = 2800;
                this.money = 28;
            } else if (id == R.id.rl_yuebi7) {
                selectItem(iconYuebi7);
                this.amount = 100;
                this.money = 1;
            } else if (id == R.id.rl_yuebi8) {
                selectItem(iconYuebi8);
                this.amount = 11100;
                this.money = 111;
            }
        }

        /**
         * Hides the previous icon before showing the new one, so at most one check mark is
         * visible; a null selectedView simply skips the hide.
         */
        private void selectItem(View v) {
            if (selectedView != null) {
                selectedView.setVisibility(View.GONE);
            }
            selectedView = v;
            selectedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Activity-level state shared with the helper classes that receive this activity: the last
     * popup, the chosen package pair, and a Handler bound to the thread that constructs the
     * activity.
     */
    IPayResultCallback iPayResultCallback = new PayResultCallback(RechargeActivity.this);
    RechargePopup rechargePopupWindow;
    /**
     * Yuebi and bonus of the last chosen package; both stay 0 until a package row is tapped, and
     * onClick and updateAmount overwrite them.
     */
    int pay_money_yuebi = 0;
    int give_score = 0;
    Handler handler = new Handler();
    Runnable runnable = new PaySuccessDismissRunnable(this);
    PaySuccessDialog paySuccDialog;

}
