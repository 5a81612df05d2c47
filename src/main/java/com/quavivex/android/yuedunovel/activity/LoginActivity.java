/*
 * Signs a user in by phone and password, hands off to third-party sign-in, or links to
 * registration and password reset. onClick dispatches every tap. The login button validates the
 * phone and calls login. The three social icons show progress and open LoginByThirdActivity with a
 * platform name. The two text links open RegisterActivity or ForgetPasswordActivity. A TextWatcher
 * keeps the login button enabled only while both fields hold text. The screen closes itself when a
 * "register" broadcast arrives, and onResume clears any progress indicator left from a social
 * hand-off.
 */
package com.quavivex.android.yuedunovel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.R;

import app.io.AppConfig;
import app.io.DeviceUtils;
import app.io.CryptoUtil;
import app.io.StatusBarUtil;
import app.io.StringUtils;
import app.image.Validator;

import http.HttpClient;

import quavivex.android.yuedunovel.library.activity.LoginByThirdActivity;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.bean.Account;

public class LoginActivity extends BaseRefreshActivity {
    private EditText login_phone_et;
    private EditText login_psw_et;
    private TextView register_now_tv;
    private TextView forget_psw_tv;
    private Button login_btn;
    private ImageView iv_weixin;
    private ImageView iv_tengxun;
    private ImageView iv_sina;

    int mLastHeight;
    NestedScrollView sv_root;

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View contentView = mInflater.inflate(
                R.layout.base_actionbar_return, null);
        ImageView iv_return = (ImageView) contentView.findViewById(R.id.iv_return);
        iv_return.setImageResource(R.drawable.btn_back_blue);
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        return contentView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onViewCreated(View view, Bundle args) {
        super.onViewCreated(view, args);
        // Runs after super.onViewCreated. The status bar gets a fixed light colour and the
        // inherited mToolbar gets the bg_background colour.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#F0F4F6"), 0);
        mToolbar.setBackgroundResource(R.color.bg_background);
        initViews(view);
    }

    private void initViews(View view) {
        sv_root = (NestedScrollView) view.findViewById(R.id.sv_root);
        login_phone_et = (EditText) view.findViewById(R.id.login_phone_et);
        login_psw_et = (EditText) view.findViewById(R.id.login_psw_et);
        register_now_tv = (TextView) view.findViewById(R.id.register_now_tv);
        forget_psw_tv = (TextView) view.findViewById(R.id.forget_psw_tv);
        login_btn = (Button) view.findViewById(R.id.login_btn);
        register_now_tv.setOnClickListener(this);
        forget_psw_tv.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        login_phone_et.addTextChangedListener(textWatcher);
        login_psw_et.addTextChangedListener(textWatcher);
        view.findViewById(R.id.iv_weixin).setOnClickListener(this);
        view.findViewById(R.id.iv_sina).setOnClickListener(this);
        view.findViewById(R.id.iv_tengxun).setOnClickListener(this);
        // Called once so the button starts disabled before any text is typed.
        updateLoginState();
        final View activityRootView = getWindow().getDecorView();
        ViewTreeObserver vto = activityRootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the phone format is checked before sending. The password goes out trimmed with
            // no format check, and no progress indicator is shown for this request.
            case R.id.login_btn:
                //验证手机号码是否正确
                if (!Validator.isPhone(login_phone_et.getText().toString().trim())) {
                    showToast("账号输入有误，请重新输入");
                } else {
                    login(login_phone_et.getText().toString().trim(), login_psw_et.getText().toString().trim());
                }
                break;
            case R.id.iv_weixin://第三方登陆
                // Progress is shown before leaving for LoginByThirdActivity. onResume hides it
                // whenever this screen comes back to the front.
                showProgress();
                LoginByThirdActivity.start(mContext, "weixin");
                break;
            case R.id.iv_sina:
                showProgress();
                LoginByThirdActivity.start(mContext, "sina");
                break;
            case R.id.iv_tengxun:
                showProgress();
                LoginByThirdActivity.start(mContext, "qq");
                break;
            case R.id.register_now_tv:
                RegisterActivity.start(mContext);
                break;
            case R.id.forget_psw_tv://忘记密码
                ForgetPasswordActivity.start(mContext);
                break;
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginState();
        }
    };

    /**
     * Enables the login button when both fields are non-empty and returns that result. Unlike the
     * register and reset forms there is no minimum password length, so phone filled and password
     * "1" gives true.
     */
    final boolean updateLoginState() {
        if (StringUtils.isEmpty(login_phone_et.getText().toString())
                || StringUtils.isEmpty(login_psw_et.getText().toString())) {
            login_btn.setSelected(true);
            login_btn.setClickable(false);
            return false;
        } else {
            login_btn.setSelected(false);
            login_btn.setClickable(true);
            return true;
        }
    }

    private void login(String username, String password) {
        // Credentials are sent twice: as the userName and password headers, next to device and
        // channel details read from DeviceUtils and AppConfig at call time, and again as the form
        // parameters account and password. Both password copies use one-argument
        // CryptoUtil.encrypt, the same form RegisterActivity.register and
        // ForgetPasswordActivity.resetPassword send. The reply is parsed as Account and handled by
        // LoginCallback.
        HttpClient.post("http://203.0.113.1:8081/gdcdreader/login")
                .addHeader("userName", username)
                .addHeader("password", CryptoUtil.encrypt(password))
                .addHeader("source", "12")
                .addHeader("releaseChannel", AppConfig.CHANNEL_ID)
                .addHeader("salesChannel", AppConfig.CHANNEL_ID)
                .addHeader("terminalType", DeviceUtils.getModel())
                .addHeader("terminalBrand", DeviceUtils.getManufacturer())
                .addHeader("netWork", DeviceUtils.getNetworkType(mContext))
                .addHeader("mobileOperator", DeviceUtils.getSimOperatorName(mContext))
                .addHeader("Location", "")
                .addHeader("version", AppConfig.VERSION_NAME)
                .addHeader("deviceId", DeviceUtils.getDeviceId(mContext))
                .addHeader("authorization", "default")

                .addParam("account", username)
                .addParam("password", CryptoUtil.encrypt(password))
                .execute(new LoginCallback(this, Account.class));
    }


    @Override
    protected String[] getReceiverActions() {
        // Action names this screen listens for. onBroadcastReceived is called with the matching
        // action string.
        return new String[]{
                "register",
        };
    }

    @Override
    protected void onBroadcastReceived(String intentAction, Intent intent) {
        super.onBroadcastReceived(intentAction, intent);
        // Any "register" broadcast closes the login screen and removes it from the back stack.
        if ("register".equals(intentAction)) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the progress indicator shown before LoginByThirdActivity.start when the user
        // returns. It also runs when the screen is first shown.
        hideProgress();
    }
}
