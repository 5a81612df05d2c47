/*
 * Drives the forgot-password screen. A single shared view shows the retrieve layout in the login
 * root view, requests an SMS code for an 11-digit phone, then submits phone and code for
 * verification. show must run before any click, since it supplies the context, dialog, register
 * bean and callback that initViews and onClick use. Watchers toggle the buttons,
 * RetrieveSmsCallback starts the countdown through the inherited handler, and VerifyCodeCallback
 * moves on to setting a new password.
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
import com.iapppay.utils.EventTracker;
import app.image.Validator;
import com.iapppay.utils.ToastUtil;

import auth.AuthService;
import resource.ResourceUtil;

public class RetrievePasswordView extends LoginViewBase implements View.OnClickListener {

	EditText phoneInput;
	EditText codeInput;
	TextView nextButton;
	/**
	 * Uses RegisterPage's simple name, so logs from this view and its callbacks carry that name.
	 */
	static final String TAG = RegisterPage.class.getSimpleName();

	RegisterBean registerBean;

	private TextView titleView;
	/**
	 * reset sets this to null, so the next getInstance builds a fresh view with a new handler.
	 */
	private static RetrievePasswordView instance;

	private RetrievePasswordView() {
	}

	public static synchronized RetrievePasswordView getInstance() {
		if (null == instance) {
			instance = new RetrievePasswordView();
		}
		return instance;
	}

	/**
	 * The loading dialog shown by onClick is dismissed here on a bad number. On a valid one,
	 * RetrieveSmsCallback dismisses it.
	 */
	private void requestSmsCode(String phoneNumber) {
		boolean result = Validator.isPhone(phoneNumber);
		if (result) {
			AuthService authService = AuthService.getInstance();
			authService.sendRetrieveSmsCode(phoneNumber, new RetrieveSmsCallback(this));
		} else {
			String errMsg = context.getString(ResourceUtil.getStringId(context, "ipay_ui_phonenumber_sms_wrong"));
			ToastUtil.showTip(context, errMsg);
			IPayLoadingDialog.dismissDialog();
		}
	}

	/**
	 * Relies on onClick having written phone and code into registerBean first.
	 */
	private void submitPhoneNumber() {
		AuthService authService = AuthService.getInstance();
		authService.verifyRetrieveSmsCode(registerBean, new VerifyCodeCallback(this));
	}

	@Override
	protected void initViews() {
		// With no root view from LoginPage nothing is built, and later clicks or watchers would
		// find null fields.
		if (null != rootView) {
			rootView.findViewById(ResourceUtil.getId(context, "rl_login_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_register_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_set_password_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_modify_password_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_retrieve_password_layout")).setVisibility(View.VISIBLE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_set_new_password_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_set_password_modify_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "iv_retrieve_password_ui_close")).setOnClickListener(this);
			titleView = (TextView) rootView.findViewById(ResourceUtil.getId(context, "tv_retrieve_password_ui_title"));
			titleView.setText(context.getString(ResourceUtil.getStringId(context, "ipay_ui_login_find_pwd")));

			phoneInput = (EditText) rootView.findViewById(ResourceUtil.getId(context, "et_retrieve_password_ui_input_phone_number"));
			phoneInput.setHint(context.getString(ResourceUtil.getStringId(context, "ipay_ui_login_input_phone_num")));
			// Caps the phone at 11 characters and the code at 6, matching the exact lengths the
			// watchers check.
			InputFilter[] filters = { new InputFilter.LengthFilter(11) };
			phoneInput.setFilters(filters);
			focusInput(phoneInput);

			codeInput = (EditText) rootView.findViewById(ResourceUtil.getId(context, "et_retrieve_password_ui_input_verification_code"));
			codeInput.setHint(context.getString(ResourceUtil.getStringId(context, "ipay_ui_login_input_sms_num")));
			InputFilter[] filters1 = { new InputFilter.LengthFilter(6) };
			codeInput.setFilters(filters1);

			sendCodeView = (TextView) rootView.findViewById(ResourceUtil.getId(context, "tv_retrieve_password_ui_verification_code"));
			// The send-code view starts disabled with this literal. PhoneNumberWatcher compares
			// against the same text, so the two must stay equal.
			sendCodeView.setText("\u70b9\u51fb\u83b7\u53d6");
			sendCodeView.setEnabled(false);
			sendCodeView.setOnClickListener(this);

			nextButton = (TextView) rootView.findViewById(ResourceUtil.getId(context, "tv_retrieve_password_ui_next_step"));

			String inputPhoneNumber = phoneInput.getText().toString();
			String inputVerificationCode = codeInput.getText().toString();
			if (!TextUtils.isEmpty(inputPhoneNumber)) {
				if (inputPhoneNumber.length() == 11 && smsCodeEnabled) { // 11位,可点击获取
					sendCodeView.setText("\u70b9\u51fb\u83b7\u53d6");
					sendCodeView.setEnabled(true);
				}
			}
			// While a countdown runs, the label shows the remaining seconds from countdownSeconds
			// instead of the idle text.
			if (!smsCodeEnabled) { // 倒计时,不可点击获取
				sendCodeView.setText(context.getString(ResourceUtil.getStringId(context, "ipay_sms_code_countdown"), String.valueOf(countdownSeconds[0])));
				// This passes false, but the length check below sets next again from the field
				// contents.
				nextButton.setEnabled(smsCodeEnabled);
			}
			if (!TextUtils.isEmpty(inputPhoneNumber) && inputPhoneNumber.length() == 11) {
				if (!TextUtils.isEmpty(inputVerificationCode) && inputVerificationCode.length() == 6) {
					nextButton.setEnabled(true);
				} else {
					nextButton.setEnabled(false);
				}
			} else {
				nextButton.setEnabled(false);

			}
			nextButton.setOnClickListener(this);

			// Each call adds new watchers to the same EditText views, so showing the page
			// repeatedly stacks listeners.
			phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
			codeInput.addTextChangedListener(new CodeInputWatcher(this));
		}
	}

	/**
	 * Pulls every shared piece from LoginPage before building views. The context is later cast to
	 * Activity for the loading dialog, so it must be one.
	 */
	public void show(Context context) {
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
		int id = v.getId();
		if (id == ResourceUtil.getId(context, "iv_retrieve_password_ui_close")) {
			// Closing returns to the login page by rebuilding its views in the shared root.
			LoginPage.getInstance().initViews();
		} else if (id == ResourceUtil.getId(context, "tv_retrieve_password_ui_verification_code")) {
			// The loading dialog opened here is dismissed by requestSmsCode or by
			// RetrieveSmsCallback.
			IPayLoadingDialog.showDialog((Activity) context, context.getString(ResourceUtil.getStringId(context, "ipay_ui_sending_request")));
			String phoneNumber = phoneInput.getText().toString();
			requestSmsCode(phoneNumber);
			EventTracker.track("forgetpw_get_code");
		} else if (id == ResourceUtil.getId(context, "tv_retrieve_password_ui_next_step")) {
			IPayLoadingDialog.showDialog((Activity) context, context.getString(ResourceUtil.getStringId(context, "ipau_ui_check_sms_code")));
			String phone = phoneInput.getText().toString();
			String code = codeInput.getText().toString();
			// The phone and code go into LoginPage's shared register bean, which
			// VerifyCodeCallback later hands to the set-new-password step.
			registerBean.setLName(phone);
			registerBean.setVCode(code);
			submitPhoneNumber();
			EventTracker.track("forgetpw_check_phonenum");
		}
	}
}
