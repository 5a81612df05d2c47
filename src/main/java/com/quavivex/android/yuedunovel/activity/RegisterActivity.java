/*
 * Registers a new account in three server steps. Tapping get-code requests a text-message code of
 * type "1". Tapping register checks phone and password with Validator, then verifySmsCode asks the
 * server to check the code and passes the phone to RegisterPasswordCallback. The package-visible
 * register sends the account-creation request with the encrypted password. updateRegisterState is
 * rerun by a TextWatcher and by the agreement toggle. It keeps the register button clickable only
 * while all three fields are filled, the password has 6 or more characters and the agreement box
 * is selected.
 */
package com.quavivex.android.yuedunovel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.R;

import app.io.AppConfig;
import app.io.CryptoUtil;
import app.io.StringUtils;
import app.image.Validator;

import http.HttpClient;
import http.PostRequest;

import quavivex.android.yuedunovel.library.activity.ShiYongXieYiActivity;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.bean.RegisterInfo;
import quavivex.android.yuedunovel.library.bean.StatusCode;

public class RegisterActivity extends BaseRefreshActivity {
    private View dashline;
    private EditText register_phone_et;
    private EditText register_code_et;//验证码
    /**
     * Package-visible, unlike the other inputs, so classes in this package can read the typed
     * password.
     */
    EditText register_psw_et;
    private Button register_btn;
    private TextView get_code_tv;
    LinearLayout get_code_rl;
    TextView time_code_tv;
    private ImageView btn_read_rule;
    /**
     * Starts at 60. Like get_code_rl and time_code_tv it is package-private, so same-package
     * classes can read and change it.
     */
    int timeNum = 60;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    int mLastHeight;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View contentView = mInflater.inflate(
                R.layout.base_actionbar_return, null);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("注册");
        ImageView iv_return = (ImageView) contentView.findViewById(R.id.iv_return);
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return contentView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onViewCreated(View view, Bundle args) {
        super.onViewCreated(view, args);
        initViews(view);
    }

    private void initViews(View view) {
        sv_root.setFillViewport(true);
        dashline = view.findViewById(R.id.dash_line);
        dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        register_phone_et = (EditText) view.findViewById(R.id.register_phone_et);
        register_code_et = (EditText) view.findViewById(R.id.register_code_et);
        register_psw_et = (EditText) view.findViewById(R.id.register_psw_et);
        register_btn = (Button) view.findViewById(R.id.register_btn);
        get_code_tv = (TextView) view.findViewById(R.id.get_code_tv);
        get_code_rl = (LinearLayout) view.findViewById(R.id.get_code_rl);
        time_code_tv = (TextView) view.findViewById(R.id.time_code_tv);
        btn_read_rule = (ImageView) view.findViewById(R.id.btn_read_rule);
        // The agreement box starts selected, so the terms count as accepted until the user taps it
        // off.
        btn_read_rule.setSelected(true);
        time_code_tv.setVisibility(View.GONE);
        register_btn.setOnClickListener(this);
        get_code_tv.setOnClickListener(this);
        btn_read_rule.setOnClickListener(this);
        view.findViewById(R.id.tv_read_rule2).setOnClickListener(this);
        // Runs after btn_read_rule is selected, so the first check sees the agreement as accepted
        // and the button's state depends only on the empty fields.
        updateRegisterState();
        register_phone_et.addTextChangedListener(textWatcher);
        register_code_et.addTextChangedListener(textWatcher);
        register_psw_et.addTextChangedListener(textWatcher);
        final View activityRootView = getWindow().getDecorView();
        ViewTreeObserver vto = activityRootView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
            updateRegisterState();
        }
    };

    /**
     * All four conditions must pass. Example: phone 13800000000, code "1234" and password "abc123"
     * give true with the box selected, but false once the box is tapped off. The password length
     * counts untrimmed text.
     */
    final boolean updateRegisterState() {
        if (StringUtils.isEmpty(register_phone_et.getText().toString())
                || StringUtils.isEmpty(register_code_et.getText().toString())
                || register_psw_et.getText().length() < 6
                || !btn_read_rule.isSelected()) {
            register_btn.setSelected(true);
            register_btn.setClickable(false);
            return false;
        } else {
            register_btn.setSelected(false);
            register_btn.setClickable(true);
            return true;
        }
    }

    final void startCountdown() {
        // Schedules one RegisterCountdownTask, built with this activity, one second from now on
        // the main-thread handler.
        mHandler.postDelayed(new RegisterCountdownTask(this), 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_code_tv://获取短信验证码
                //验证手机号码是否正确
                if (!Validator.isPhone(register_phone_et.getText().toString().trim())) {
                    showToast("手机号码输入有误，请重新输入");
                } else {
                    sendSmsCode(register_phone_et.getText().toString().trim());
                }
                break;
            case R.id.tv_read_rule2:
                ShiYongXieYiActivity.start(mContext);
                break;
            // Progress and code verification start only after phone and password pass Validator.
            // The password itself is not sent in this step.
            case R.id.register_btn://注册
                //验证手机号码是否正确
                if (!Validator.isPhone(register_phone_et.getText().toString().trim())) {
                    showToast("手机号码输入有误，请重新输入");
                } else {
                    if (!Validator.isPassword(register_psw_et.getText().toString().trim())) {//验证密码是否为6-32位数字或字母
                        showToast("密码必须是6-32位数字或字母");
                    } else {
                        String username = register_phone_et.getText().toString().trim();
                        String code = register_code_et.getText().toString().trim();
                        showProgress();
                        verifySmsCode(username, code);
                    }

                }
                break;
            case R.id.btn_read_rule:
                // Flips the agreement state. updateRegisterState must be called here because no
                // text changed, so the watcher will not fire.
                if (btn_read_rule.isSelected()) {
                    btn_read_rule.setSelected(false);
                } else {
                    btn_read_rule.setSelected(true);
                }
                updateRegisterState();
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String phone) {
        // Requests a code of type "1", where the reset screen uses "2". authorcator is
        // CryptoUtil.encrypt over phone, then "1", then the key string, keyed with the same key.
        // For phone 13800000000 that input is "13800000000", then "1", then the key.
        PostRequest sendSMS = (PostRequest) HttpClient.post("http://203.0.113.1:8081/gdcdreader/sms/sendSMS/add")
                .addParam("phoneNum", phone)

                .addParam("type", "1")
                .addParam("authorcator", CryptoUtil.encrypt(phone + "1" + "YOUR_AUTH_KEY",
                        "YOUR_AUTH_KEY"));
        sendSMS
                .execute(new RegisterCodeCallback(this,
                        StatusCode.class));
    }

    /**
     * 验证短信验证码是否正确
     */
    private void verifySmsCode(String phone, String code) {
        // Checks the code for type "1". Unlike sendSmsCode, this request carries no authorcator.
        // The phone is handed to RegisterPasswordCallback, while the password stays in
        // register_psw_et.
        HttpClient.post("http://203.0.113.1:8081/gdcdreader/sms/sendSMS/check")
                .addParam("phoneNum", phone)

                .addParam("type", "1")
                .addParam("smsCode", code)
                .execute(new RegisterPasswordCallback(this, StatusCode.class, phone));
    }

    /**
     * 注册
     */
    void register(String phone, String password) {
        // Account and nickname are both set to the phone number. The password uses the
        // one-argument CryptoUtil.encrypt form that login also sends. source, sourceType,
        // clientName and cvId are fixed values, and version and both channels come from AppConfig.
        // The reply is parsed as RegisterInfo and handed, with the phone, to RegisterInfoCallback.
        HttpClient.post("http://203.0.113.1:8081/gdcdreader/user")
                .addParam("account", phone)

                .addParam("password", CryptoUtil.encrypt(password))
                .addParam("nickname", phone)
                .addParam("source", "12")
                .addParam("version", AppConfig.VERSION_NAME)
                .addParam("releaseChannel", AppConfig.CHANNEL_ID)
                .addParam("salesChannel", AppConfig.CHANNEL_ID)
                .addParam("sourceType", "0")
                .addParam("clientName", "changdu")
                .addParam("cvId", "1")
                .execute(new RegisterInfoCallback(
                        this, RegisterInfo.class, phone));
    }
}
