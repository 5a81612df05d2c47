/*
 * Logs in by phone number and SMS code, or hands off to LoginByThirdActivity for the three social
 * buttons. Both text fields share one FastLoginTextWatcher, and updateLoginButton enables login
 * only when neither field is empty. The get-code tap validates the phone, then sendSmsCode posts
 * the request with SendCodeCallback. startCountdown schedules a CountdownTask on the main-thread
 * handler. Login validates the phone, then checkSmsCode sends it with the code and app metadata to
 * LoginCallback. An "update_info" broadcast closes the screen, and a failed "logined" broadcast
 * clears the progress indicator.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.io.AppConfig;
import app.io.CryptoUtil;
import app.image.DialogUtil;
import app.io.StatusBarUtil;
import app.io.StringUtils;
import app.image.Validator;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.bean.StatusCode;

/**
 * 快速登录界面
 */
public class FastLoginActivity extends BaseRefreshActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FastLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View createActionBarView(Bundle savedInstalceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_return, null);
        ImageView iv_return = (ImageView) view.findViewById(R.id.iv_return);
        iv_return.setImageResource(R.drawable.fh_b);
        iv_return.setOnClickListener(new FastLoginCloseListener(this));
        return view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fast_login;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor(getString(R.string.actionbar_color)), 0);
        mToolbar.setBackgroundResource(R.color.actionbarTitle);
        // bindViews must run before anything touches the input fields or login_btn, because they
        // are all null until it assigns them.
        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        sv_root = (NestedScrollView) contentView
                .findViewById(R.id.sv_root);
        login_phone_et = (EditText) contentView
                .findViewById(R.id.login_phone_et);
        register_code_et = (EditText) contentView
                .findViewById(R.id.register_code_et);
        get_code_tv = (TextView) contentView.findViewById(R.id.get_code_tv);
        get_code_rl = (LinearLayout) contentView.findViewById(R.id.get_code_rl);
        time_code_tv = (TextView) contentView.findViewById(R.id.time_code_tv);
        login_btn = (Button) contentView.findViewById(R.id.login_btn);
        get_code_tv.setOnClickListener(this);
        register_code_et.addTextChangedListener(textWatcher);
        login_btn.setOnClickListener(this);
        login_phone_et.addTextChangedListener(textWatcher);
        contentView.findViewById(R.id.iv_weixin).setOnClickListener(this);
        contentView.findViewById(R.id.iv_sina).setOnClickListener(this);
        contentView.findViewById(R.id.iv_tengxun).setOnClickListener(this);
        contentView.findViewById(R.id.tv_read_rule2).setOnClickListener(this);
        // Sets the button state for the initial field contents; with both fields empty, login is
        // not clickable.
        updateLoginButton();
        View decorView = getWindow().getDecorView();
        // The listener gets the decor view so it can measure it on each layout pass; mLastHeight
        // is the field available for comparing successive heights.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, decorView));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.get_code_tv) {
            String p = login_phone_et.getText().toString().trim();
            // Only the phone number is validated locally; the SMS code is sent as typed apart from
            // trimming.
            if (!Validator.isPhone(p)) {
                showToast("手机号码输入有误，请重新输入");
                return;
            }
            DialogUtil.hideSoftInput(mContext);
            // Reads and trims the field again, giving the same value already checked as p.
            sendSmsCode(login_phone_et.getText().toString().trim());
        } else if (id == R.id.login_btn) {
            String phone = login_phone_et.getText().toString().trim();
            if (!Validator.isPhone(phone)) {
                showToast("账号输入有误，请重新输入");
                return;
            }
            String code = register_code_et.getText().toString().trim();
            DialogUtil.hideSoftInput(mContext);
            checkSmsCode(phone, code);
        } else if (id == R.id.iv_weixin) {
            // Progress is shown before the third-party screen opens. onResume hides it on return,
            // as does a "logined" broadcast reporting failure.
            showProgress();
            LoginByThirdActivity.start(mContext, "weixin");
        } else if (id == R.id.iv_sina) {
            showProgress();
            LoginByThirdActivity.start(mContext, "sina");
        } else if (id == R.id.iv_tengxun) {
            showProgress();
            LoginByThirdActivity.start(mContext, "qq");
        } else if (id == R.id.tv_read_rule2) {
            ShiYongXieYiActivity.start(mContext);
        }
    }

    NestedScrollView sv_root;

    int mLastHeight;

    private EditText login_phone_et, register_code_et;

    private TextView get_code_tv;
    private ImageView iv_weixin, iv_sina, iv_tengxun;
    LinearLayout get_code_rl;
    TextView time_code_tv;
    private Button login_btn;
    /**
     * Starting value for the countdown; startCountdown itself schedules only the first task, one
     * second out.
     */
    int timeNum = 60;
    /**
     * Bound to the main looper, so the posted tasks run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    TextWatcher textWatcher = new FastLoginTextWatcher(this);

    /**
     * Returns true only when both fields are non-empty. Note that the button is marked selected in
     * the not-ready state and unselected when login is allowed.
     */
    final boolean updateLoginButton() {
        if (StringUtils.isEmpty(login_phone_et.getText().toString())
                || StringUtils.isEmpty(register_code_et.getText().toString())) {
            login_btn.setSelected(true);
            login_btn.setClickable(false);
            return false;
        } else {
            login_btn.setSelected(false);
            login_btn.setClickable(true);
        }
        return true;
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode(String phone) {
        HttpClient
                .get("http://203.0.113.10:8081/api/sms/sendSMS/add")
                .addParam("phoneNum", phone)
                .addParam("type", "4")
                .addParam("authorcator", CryptoUtil.encrypt(phone + "4SMS_SECRET_KEY", "SMS_SECRET_KEY"))
                .execute(new SendCodeCallback(this, StatusCode.class));
    }

    final void startCountdown() {
        // Posts a single task with a 1000 ms delay; nothing here repeats it.
        mHandler.postDelayed(new CountdownTask(this), 1000);
    }

    /**
     * 登陆
     */
    private void checkSmsCode(String phoneNum, String smsCode) {
        HttpClient
                .get("http://203.0.113.10:8081/api/sms/sendSMS/check")
                .addParam("phoneNum", phoneNum)
                .addParam("type", "4")
                .addParam("smsCode", smsCode)
                .addParam("userId", getCurrentUserId())
                .addParam("version", AppConfig.VERSION_NAME)
                .addParam("releaseChannel", AppConfig.CHANNEL_ID)
                .addParam("salesChannel", AppConfig.CHANNEL_ID)
                .execute(new LoginCallback(this, StatusCode.class));
    }

    @Override
    protected String[] getReceiverActions() {
        return new String[]{"update_info", "logined"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        if ("update_info".equals(action)) {
            finish();
        } else if ("logined".equals(action)) {
            // A missing "success" extra defaults to 1, so only an explicit 0 counts as a failure.
            if (intent.getIntExtra("success", 1) == 0) {
                hideProgress();
                showToast("登录失败");
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears any progress left from a third-party login launch when this screen comes back to
        // the front.
        hideProgress();
    }
}
