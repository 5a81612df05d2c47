/*
 * Binds a phone number to the current account by SMS code. The user types a phone number, requests
 * a code, then submits the phone number and code, which are checked together with the current user
 * id. The submit button works only while the phone and code fields are non-empty and the agreement
 * toggle is selected; one shared text watcher and the toggle both re-run updateSubmitButton to
 * keep this true. Server replies, the countdown step and keyboard tracking are handled by separate
 * classes that are given this activity. An "update_info" broadcast closes the screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.bean.StatusCode;
import http.PostRequest;
import app.io.CryptoUtil;
import app.image.DialogUtil;
import app.io.StringUtils;
import app.image.Validator;

public class BindAccountActivity extends BaseRefreshActivity {
    private Button register_btn;
    private EditText register_phone_et, register_code_et, register_psw_et;

    private RelativeLayout rl_password;

    private ImageView btn_read_rule;

    private View dashline;

    /**
     * Countdown length in seconds, starting at 60. Nothing in this class changes it.
     */
    int timeNum = 60;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View v = mInflater.inflate(R.layout.base_actionbar_return, null);
        ((TextView)v.findViewById(R.id.tv_title)).setText("");
        ((ImageView) v.findViewById(R.id.iv_return)).setOnClickListener(new BindAccountCloseListener(this));
        return v;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initViews(rootView);
    }

    private TextView get_code_tv;
    LinearLayout get_code_rl;
    TextView time_code_tv;

    int mLastHeight;

    private void initViews(View rootView) {

        // Stretches the scroll view's child to the viewport height, so the form fills the screen
        // even when its content is short. sv_root comes from the base class.
        sv_root.setFillViewport(true);

        dashline = rootView.findViewById(R.id.dash_line);
        // A software layer is set on the dashed divider, because dash path effects may not draw
        // under hardware acceleration.
        dashline.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        register_phone_et = (EditText) rootView.findViewById(R.id.register_phone_et);
        register_code_et = (EditText) rootView.findViewById(R.id.register_code_et);

        register_psw_et = (EditText) rootView.findViewById(R.id.register_psw_et);
        register_btn = (Button) rootView.findViewById(R.id.register_btn);

        get_code_tv = (TextView) rootView.findViewById(R.id.get_code_tv);
        get_code_rl = (LinearLayout) rootView.findViewById(R.id.get_code_rl);
        time_code_tv = (TextView) rootView.findViewById(R.id.time_code_tv);
        btn_read_rule = (ImageView) rootView.findViewById(R.id.btn_read_rule);
        rl_password = (RelativeLayout) rootView.findViewById(R.id.rl_password);
        // The password row is hidden because binding sends only the phone number and code, and
        // updateSubmitButton ignores the password field even though it still has the watcher.
        rl_password.setVisibility(View.GONE);
        // The agreement toggle starts selected, so the button becomes usable as soon as both
        // fields hold text.
        btn_read_rule.setSelected(true);
        time_code_tv.setVisibility(View.GONE);
        register_btn.setText("");
        register_btn.setOnClickListener(this);
        get_code_tv.setOnClickListener(this);
        btn_read_rule.setOnClickListener(this);

        rootView.findViewById(R.id.tv_read_rule2).setOnClickListener(this);

        // This runs once before the watchers are attached, so the button starts in the unusable
        // state while the fields are empty.
        updateSubmitButton();
        register_phone_et.addTextChangedListener(textWatcher);
        register_code_et.addTextChangedListener(textWatcher);
        register_psw_et.addTextChangedListener(textWatcher);


        View parentView = getWindow().getDecorView();
        // The listener receives this activity and the decor view, so it can react to every layout
        // pass of the whole window, for example when the soft keyboard opens.
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHeightListener(this, parentView));

    }


    /**
     * The field initializer runs before initViews, so this watcher already exists when it is
     * attached to the three fields.
     */
    TextWatcher textWatcher = new RegisterTextWatcher(this);

    /**
     * The handler is bound to the main looper, so tasks posted by startCountdown run on the UI
     * thread and may update views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The selected state is inverted here: selected means unusable styling. For example, with a
     * phone number typed, an empty code and the toggle selected, isEnabled is false, so the button
     * is selected and not clickable. The flag is also returned to callers.
     */
    final boolean updateSubmitButton() {
        boolean isEnabled = !StringUtils.isEmpty(register_phone_et.getText().toString())
                && !StringUtils.isEmpty(register_code_et.getText().toString())
                && btn_read_rule.isSelected();

        if (isEnabled) {
            register_btn.setSelected(false);
            register_btn.setClickable(true);
        } else {
            register_btn.setSelected(true);

            register_btn.setClickable(false);
        }

        return isEnabled;
    }


    /**
     * Only one step is posted, one second from now. Any later ticks have to be scheduled by the
     * task itself, which receives this activity.
     */
    final void startCountdown() {
        // 创建倒计时Runnable
        Runnable task = new BindAccountCountdownTask(this);

        // 一秒后执行倒计时
        mHandler.postDelayed(task, 1000);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_btn) {

            // Validation runs on the trimmed text, and the same trimmed values are sent, so
            // leading and trailing spaces never reach the server.
            if (!Validator.isPhone(register_phone_et.getText().toString().trim())) {
                showToast("手机号码输入有误，请重新输入");
                return;
            }
            String phone = register_phone_et.getText().toString().trim();
            String code = register_code_et.getText().toString().trim();
            // The keyboard is hidden before the check request so the screen is unobstructed when
            // the reply arrives.
            DialogUtil.hideSoftInput(mContext);

            checkSmsCode(phone, code);
        } else if (id == R.id.get_code_tv) {

            if (!Validator.isPhone(register_phone_et.getText().toString().trim())) {
                showToast("手机号码输入有误，请重新输入");
                return;
            }
            sendSmsCode(register_phone_et.getText().toString().trim());
        } else if (id == R.id.btn_read_rule) {
            // Flipping the toggle changes one of the three conditions, so the button state is
            // recomputed right after.
            if (btn_read_rule.isSelected()) {
                btn_read_rule.setSelected(false);
            } else
                btn_read_rule.setSelected(true);

            updateSubmitButton();

        } else if (id == R.id.tv_read_rule2) {

            ShiYongXieYiActivity.start(mContext);
        }
    }

    @Override
    protected String[] getReceiverActions() {
        return new String[]{"update_info"};
    }

    @Override
    protected void onBroadcastReceived(String action, Intent intent) {
        // Another screen broadcasts "update_info", and this screen then closes.
        if ("update_info".equals(action)) {

            finish();
        }
    }


    private void sendSmsCode(String phoneNum) {
        // Both the send request and the check request carry type "3". The authorcator parameter is
        // the phone number passed through CryptoUtil.encrypt.
        PostRequest smsRequest = (PostRequest) ((PostRequest) HttpClient.post("http://203.0.113.10:8081/bookapi/sms/sendSMS/add")
                .addParam("phoneNum", phoneNum)
                .addParam("type", "3"))
                .addParam("authorcator", CryptoUtil.encrypt(phoneNum + "", ""));
        // The callback parses the reply as StatusCode. Whatever it does on success, such as
        // starting the countdown, happens in that class.
        smsRequest.execute(new BindAccountSendCodeCallback(this, StatusCode.class));
    }

    private void checkSmsCode(String phoneNum, String code) {
        PostRequest smsRequest = (PostRequest) HttpClient.post("http://203.0.113.10:8081/bookapi/sms/sendSMS/check")
                .addParam("phoneNum", phoneNum)
                .addParam("type", "3")
                .addParam("smsCode", code)
                .addParam("userId", getCurrentUserId());
        // The reply is parsed as StatusCode by a separate callback class, and the check request
        // adds the current user id that the send request omits.
        smsRequest.execute(new BindAccountCheckCodeCallback(this, StatusCode.class));
    }

}
