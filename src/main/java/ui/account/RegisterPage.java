/*
 * Drives the phone-registration step inside the login dialog. A single instance reuses LoginPage's
 * dialog, root view, register bean and callback, shows only the register layout, and attaches two
 * watchers that gate the send-code view and the next button. Clicking send-code requests an SMS
 * code for the typed phone. Clicking next writes the phone and code into the register bean and
 * asks AuthService to verify them. open must run before any click, because it sets the context and
 * views that every handler reads.
 */
package ui.account;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iapppay.interfaces.bean.RegisterBean;
import com.iapppay.ui.widget.IPayLoadingDialog;

import auth.AuthService;
import app.image.Validator;
import com.iapppay.utils.ToastUtil;
import resource.ResourceUtil;
import com.iapppay.utils.EventTracker;

public class RegisterPage extends LoginViewBase implements View.OnClickListener {

    static final String TAG = RegisterPage.class.getSimpleName();
    /**
     * Taken from LoginPage on every open; onClick writes the phone as LName and the code as VCode
     * into it.
     */
    RegisterBean registerBean;
    /**
     * Created lazily by getInstance and cleared by reset, so the first getInstance after a reset
     * builds a fresh page.
     */
    private static RegisterPage instance;
    private TextView titleView;
    EditText phoneInput;
    EditText codeInput;
    TextView nextButton;

    private RegisterPage() {

    }

    /**
     * An invalid number never reaches AuthService: a toast is shown and the loading dialog opened
     * by onClick is dismissed here. For a valid number that dialog is not dismissed in this
     * method.
     */
    private void requestSmsCode(String phoneNumber) {
        if (Validator.isPhone(phoneNumber)) {
            AuthService.getInstance().sendSmsCode(phoneNumber, new SmsCodeCallback(this));
        } else {
            ToastUtil.show(context, context.getString(ResourceUtil.getStringId(context, "ipau_ui_phone_number_wrong")));
            IPayLoadingDialog.dismissDialog();
        }
    }


    public static synchronized RegisterPage getInstance() {
        if (instance == null) {
            instance = new RegisterPage();
        }
        return instance;
    }

    private void submitRegistration() {
        // Relies on onClick having already set LName and VCode on the bean; the outcome goes to
        // RegisterSmsCodeCallback.
        AuthService.getInstance().verifySmsCode(registerBean, new RegisterSmsCodeCallback(this));
    }

    @Override
    protected void initViews() {
        // Nothing is set up without a root view, so open must have obtained one from LoginPage
        // first.
        if (rootView != null) {
            // The shared root view holds every account layout; all of them are hidden except the
            // register layout.
            rootView.findViewById(
                    ResourceUtil.getId(context, "rl_login_layout")).setVisibility(View.GONE);
            rootView.findViewById(ResourceUtil.getId(context, "rl_register_layout")).setVisibility(
                    View.VISIBLE);
            rootView.findViewById(ResourceUtil.getId(context, "rl_set_password_layout")).setVisibility(
                    View.GONE);
            rootView.findViewById(
                    ResourceUtil.getId(context, "rl_modify_password_layout")).setVisibility(View.GONE);
            rootView.findViewById(
                    ResourceUtil.getId(context, "rl_retrieve_password_layout")).setVisibility(View.GONE);
            rootView.findViewById(
                    ResourceUtil.getId(context, "rl_set_new_password_layout")).setVisibility(View.GONE);
            rootView.findViewById(ResourceUtil.getId(context, "rl_set_password_modify_layout"))
                    .setVisibility(View.GONE);
            rootView.findViewById(ResourceUtil.getId(context, "iv_register_ui_close")).setOnClickListener(this);
            titleView = (TextView) rootView.findViewById(ResourceUtil.getId(context, "tv_register_ui_title"));
            titleView.setText(context.getString(ResourceUtil.getStringId(context, "ipay_ui_login_regist")));
            phoneInput = (EditText) rootView.findViewById(ResourceUtil.getId(context, "et_register_ui_input_phone_number"));
            /**
             * 输入手机号
             */
            phoneInput.setHint(context.getString(ResourceUtil.getStringId(context, "ipay_ui_login_input_phone_num")));
            // Caps input at 11 characters here and at 6 for the code below, matching the exact
            // lengths the watchers require.
            phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            focusInput(phoneInput);
            codeInput = (EditText) rootView.findViewById(ResourceUtil.getId(context, "et_register_ui_input_verification_code"));
            /**
             * 输入验证码
             */
            codeInput.setHint(context.getString(ResourceUtil.getStringId(context, "ipay_ui_login_input_sms_num")));
            codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            sendCodeView = (TextView) rootView.findViewById(ResourceUtil.getId(context, "tv_register_ui_verification_code"));
            /**
             * 点击获取
             */
            sendCodeView.setText("点击获取");
            // Starts disabled and is enabled just below only when an 11-character phone is already
            // present and no countdown is running.
            sendCodeView.setEnabled(false);
            sendCodeView.setOnClickListener(this);
            nextButton = (TextView) rootView.findViewById(ResourceUtil.getId(context, "tv_register_ui_next_step"));

            String account = phoneInput.getText().toString();
            String pwd = codeInput.getText().toString();
            // On reopening, the prompt is restored and enabled if the phone field already holds 11
            // characters and countdownIdle is true.
            if (!TextUtils.isEmpty(account) && account.length() == 11 && countdownIdle) {
                sendCodeView.setText("点击获取");
                sendCodeView.setEnabled(true);
            }
            // While a countdown runs the send view shows the remaining seconds from countdownSeconds[0]
            // instead of the prompt.
            if (!countdownIdle) {
                sendCodeView.setText(context.getString(
                        ResourceUtil.getStringId(context, "ipay_sms_code_countdown"), String.valueOf(countdownSeconds[0])));
                // countdownIdle is false here, so this disables next, but the length check just
                // below sets next again from the field lengths alone.
                nextButton.setEnabled(countdownIdle);
            }
            // Unlike the watchers, this initial check does not call Validator.isPhone. For
            // example, any 11 characters plus a 6-character code enable next.
            if (!TextUtils.isEmpty(account) && account.length() == 11 && !TextUtils.isEmpty(pwd) && pwd.length() == 6) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }

            nextButton.setOnClickListener(this);
            phoneInput.addTextChangedListener(new RegisterPhoneWatcher(this));
            codeInput.addTextChangedListener(new RegisterCodeWatcher(this));
        }
    }

    public void open(Context context) {
        // These fields must be assigned before initViews, which reads context and rootView.
        this.context = context;
        dialog = LoginPage.getInstance().getDialog();
        registerBean = LoginPage.getInstance().getRegisterBean();
        rootView = LoginPage.getInstance().getView();
        authCallback = LoginPage.getInstance().getCallback();
        initViews();
    }

    @Override
    public void reset() {
        super.reset();
        instance = null;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ResourceUtil.getId(context, "iv_register_ui_close")) {
            // Closing returns to the login layout by re-running LoginPage's view setup on the same
            // shared root view.
            LoginPage.getInstance().initViews();
        } else if (viewId == ResourceUtil.getId(context, "tv_register_ui_verification_code")) {
            // The loading dialog appears before the phone is validated; requestSmsCode dismisses
            // it if the number is rejected.
            IPayLoadingDialog.showDialog((Activity) context, context.getString(ResourceUtil.getStringId(context, "ipay_ui_sending_request")));
            requestSmsCode(phoneInput.getText().toString());
            EventTracker.track("register_get_code");
        } else if (viewId == ResourceUtil.getId(context, "tv_register_ui_next_step")) {
            IPayLoadingDialog.showDialog((Activity) context, context.getString(ResourceUtil.getStringId(context, "ipau_ui_check_sms_code")));
            String account = phoneInput.getText().toString();
            String pwd = codeInput.getText().toString();
            registerBean.setLName(account);
            registerBean.setVCode(pwd);
            submitRegistration();
            EventTracker.track("register_check_phonenum");
        }
    }
}
