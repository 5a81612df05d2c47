/*
 * Resets a forgotten password in two server calls from one screen. The user types a phone number,
 * asks for a text-message code, then submits that code with a new password; both requests start in
 * onClick, which first checks the phone with Validator. A TextWatcher on all three inputs reruns
 * updateSubmitState after each edit, so the submit button is clickable only while the form is
 * filled in. Replies go to ForgetPasswordCodeCallback and ForgetPasswordSubmitCallback, which
 * receive this activity, and startCountdown posts a ForgetPasswordCountdownTask on the main-thread
 * handler.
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

import app.io.CryptoUtil;
import app.io.StringUtils;
import app.image.Validator;

import http.HttpClient;
import http.PostRequest;

import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.bean.StatusCode;

public class ForgetPasswordActivity extends BaseRefreshActivity {
    private View dashline;
    private EditText register_phone_et;
    private EditText register_code_et;//验证码
    private EditText register_psw_et;
    private Button register_btn;
    private TextView get_code_tv;
    LinearLayout get_code_rl;
    TextView time_code_tv;
    /**
     * Starts at 60. Like get_code_rl and time_code_tv it is package-private, so classes in this
     * package can read and change it.
     */
    int timeNum = 60;
    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    int mLastHeight;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View contentView = mInflater.inflate(
                R.layout.base_actionbar_return, null);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_title.setText("忘记密码");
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
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onViewCreated(View view, Bundle args) {
        super.onViewCreated(view, args);
        initViews(view);
    }

    private void initViews(View view) {
        dashline = view.findViewById(R.id.dash_line);
        dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        register_phone_et = (EditText) view.findViewById(R.id.register_phone_et);
        register_code_et = (EditText) view.findViewById(R.id.register_code_et);
        register_psw_et = (EditText) view.findViewById(R.id.register_psw_et);
        register_btn = (Button) view.findViewById(R.id.register_btn);
        get_code_tv = (TextView) view.findViewById(R.id.get_code_tv);
        get_code_rl = (LinearLayout) view.findViewById(R.id.get_code_rl);
        time_code_tv = (TextView) view.findViewById(R.id.time_code_tv);
        time_code_tv.setVisibility(View.GONE);
        register_btn.setOnClickListener(this);
        get_code_tv.setOnClickListener(this);
        // Runs once before the watchers are attached, so the button starts disabled on an empty
        // form instead of waiting for the first keystroke.
        updateSubmitState();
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

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * Enables the button only when phone and code are non-empty and the password has at least 6
     * characters, and returns that result. Disabled is shown as selected plus not clickable.
     * Example: phone and code filled with password "abc12" (5 chars) gives false, and "abc123"
     * gives true. The length counts raw text, including spaces that onClick later trims.
     */
    final boolean updateSubmitState() {
        if (StringUtils.isEmpty(register_phone_et.getText().toString())
                || StringUtils.isEmpty(register_code_et.getText().toString())
                || register_psw_et.getText().length() < 6) {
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
        // Schedules one ForgetPasswordCountdownTask, built with this activity, one second from now
        // on the main-thread handler.
        mHandler.postDelayed(new ForgetPasswordCountdownTask(this), 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both cases check the trimmed phone with Validator.isPhone, because updateSubmitState
            // only checks that it is non-empty.
            case R.id.get_code_tv://获取短信验证码
                //验证手机号码是否正确
                if (!Validator.isPhone(register_phone_et.getText().toString().trim())) {
                    showToast("账号输入有误，请重新输入!");
                } else {
                    sendSmsCode(register_phone_et.getText().toString().trim());
                }
                break;
            case R.id.register_btn:
                //验证手机号码是否正确
                if (!Validator.isPhone(register_phone_et.getText().toString().trim())) {
                    showToast("账号输入有误，请重新输入!");
                } else {
                    String username = register_phone_et.getText().toString().trim();
                    String code = register_code_et.getText().toString().trim();
                    String password = register_psw_et.getText().toString().trim();
                    if (!Validator.isPassword(password)) {//验证密码是否为6-32位数字或字母
                        showToast("密码必须是6-32位数字或字母");
                    } else {
                        // The progress indicator is shown before the request starts, and nothing
                        // in this class hides it again.
                        showProgress();
                        resetPassword(username, password, code);
                    }
                }
                break;
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String phone) {
        // Requests a code of type "2", the same type resetPassword sends. authorcator is
        // CryptoUtil.encrypt over phone, then type, then the key string, keyed with that same key.
        // For phone 13800000000 the plain input is "13800000000", then "2", then the key. If phone
        // or type change here, the signed string must change in the same order.
        PostRequest sendSMS = (PostRequest) HttpClient.post("http://203.0.113.1:8081/gdcdreader/sms/sendSMS/add")
                .addParam("phoneNum", phone)

                .addParam("type", "2")
                .addParam("authorcator", CryptoUtil.encrypt(phone + "2" + "YOUR_AUTH_KEY",
                        "YOUR_AUTH_KEY"));
        // The reply is parsed as StatusCode and handled by ForgetPasswordCodeCallback, which is
        // given this activity.
        sendSMS
                .execute(new ForgetPasswordCodeCallback(this,
                        StatusCode.class));
    }

    /**
     * 找回密码
     */
    private void resetPassword(String phone, String password, String code) {
        // The new password is sent in its one-argument CryptoUtil.encrypt form. That encrypted
        // form, not the typed password, goes into the authorcator input after phone, "2" and code.
        // Any parameter added or reordered here must be mirrored in that concatenation. The reply,
        // as StatusCode, goes to ForgetPasswordSubmitCallback.
        HttpClient.post("http://203.0.113.1:8081/gdcdreader/user/findPwd")
                .addParam("phoneNum", phone)

                .addParam("type", "2")
                .addParam("smsCode", code)
                .addParam("newPwd", CryptoUtil.encrypt(password))
                .addParam("authorcator", CryptoUtil.encrypt(phone + "2" + code + CryptoUtil.encrypt(password) + "YOUR_AUTH_KEY",
                        "YOUR_AUTH_KEY"))
                .execute(new ForgetPasswordSubmitCallback(this, StatusCode.class));
    }
}
