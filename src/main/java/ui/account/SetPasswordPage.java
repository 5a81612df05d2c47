/*
 * Shows the password step of registration in the dialog that LoginPage created. It holds the
 * RegisterBean from the previous step and borrows LoginPage's current view and dialog, so a
 * LoginPage must already be open. initViews switches the shared layout to the set-password
 * section. The submit button starts disabled, and the watchers on both fields decide when it is
 * enabled. Submitting shows the loading dialog, checks that the two fields match, writes the
 * password into the bean and calls AuthService.register with a RegisterCallback.
 */
package ui.account;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iapppay.interfaces.bean.RegisterBean;
import com.iapppay.interfaces.callback.IAuthCallback;
import com.iapppay.ui.widget.IPayLoadingDialog;
import com.iapppay.utils.EventTracker;
import com.iapppay.utils.ToastUtil;

import auth.AuthService;
import operator.AccountOperator;
import resource.ResourceUtil;

public class SetPasswordPage extends LoginViewBase implements View.OnClickListener {

	public static final String TAG = SetPasswordPage.class.getSimpleName();

	EditText passwordInput;
	EditText confirmInput;
	TextView errorHint;
	TextView submitButton;
	/**
	 * Given by the caller and updated in place with the password, so the caller's bean object
	 * changes too.
	 */
	private RegisterBean registerBean;

	public SetPasswordPage(Context context, RegisterBean bean,
			IAuthCallback callback) {
		this.context = context;
		this.rootView = LoginPage.getInstance().getView();
		this.dialog = LoginPage.getInstance().getDialog();
		this.registerBean = bean;
		this.authCallback = callback;
	}

	/**
	 * confirmPassword is the confirm field's text. An empty first field or a mismatch dismisses
	 * the loading dialog that onClick showed and shows a toast. No length check happens here; only
	 * the button's enabled state guards it.
	 */
	private void submitRegister(String confirmPassword) {
		String password = passwordInput.getText().toString();

		if (TextUtils.isEmpty(password) || (!password.equals(confirmPassword))) {
			IPayLoadingDialog.dismissDialog();
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(
					context, "ipay_ui_new_old_pwd_wrong")));
			return;
		}
		// Stores the confirmed text, which equals the first field at this point.
		registerBean.setPwd(confirmPassword);
		AuthService.getInstance().register(registerBean,
				new RegisterCallback(this));
	}

	@Override
	public void initViews() {
		if (rootView == null) {
			return;
		}
		View loginLayout = rootView.findViewById(ResourceUtil.getId(context,
				"rl_login_layout"));
		loginLayout.setVisibility(View.GONE);
		View registerLayout = rootView.findViewById(ResourceUtil.getId(context,
				"rl_register_layout"));
		registerLayout.setVisibility(View.GONE);
		View setPasswordLayout = rootView.findViewById(ResourceUtil.getId(
				context, "rl_set_password_layout"));
		// Only the set-password section is visible; the six others are hidden.
		setPasswordLayout.setVisibility(View.VISIBLE);
		View modifyPasswordLayout = rootView.findViewById(ResourceUtil.getId(
				context, "rl_modify_password_layout"));
		modifyPasswordLayout.setVisibility(View.GONE);
		View retrievePasswordLayout = rootView.findViewById(ResourceUtil.getId(
				context, "rl_retrieve_password_layout"));
		retrievePasswordLayout.setVisibility(View.GONE);
		View setNewPasswordLayout = rootView.findViewById(ResourceUtil.getId(
				context, "rl_set_new_password_layout"));
		setNewPasswordLayout.setVisibility(View.GONE);

		View smsPasswordModifyLayout = rootView.findViewById(ResourceUtil
				.getId(context, "rl_set_password_modify_layout"));
		smsPasswordModifyLayout.setVisibility(View.GONE);

		View closeView = rootView.findViewById(ResourceUtil.getId(context,
				"iv_set_password_ui_close"));
		closeView.setOnClickListener(this);

		TextView titleView = (TextView) rootView.findViewById(ResourceUtil.getId(
				context, "tv_set_password_ui_title"));
		titleView.setText(context.getString(ResourceUtil.getStringId(context,
				"ipay_ui_set_pwd")));

		passwordInput = (EditText) rootView.findViewById(ResourceUtil.getId(
				context, "et_set_password_ui_input_password"));
		passwordInput.setHint(context.getString(ResourceUtil.getStringId(
				context, "ipay_ui_pwd_set")));
		passwordInput
		.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24) });
		focusInput(passwordInput);

		confirmInput = (EditText) rootView.findViewById(ResourceUtil.getId(
				context, "et_set_password_ui_input_confirm_password"));
		confirmInput.setHint(context.getString(ResourceUtil.getStringId(context,
				"ipay_ui_login_input_pwd_again")));
		confirmInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		confirmInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24) });

		errorHint = (TextView) rootView.findViewById(ResourceUtil.getId(context,
				"tv_set_password_ui_error_hint"));
		// GONE, so it takes no space until PasswordLengthWatcher shows it.
		errorHint.setVisibility(View.GONE);

		submitButton = (TextView) rootView.findViewById(ResourceUtil.getId(
				context, "tv_set_password_ui_submit"));
		submitButton.setText(context.getString(ResourceUtil.getStringId(context,
				"ipay_ui_login_regist")));
		// Starts disabled whatever the fields hold; it is enabled only when a watcher fires on a
		// text change.
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(this);

		passwordInput.addTextChangedListener(new PasswordLengthWatcher(this));
		// The two fields use different watchers; PasswordLengthWatcher checks the first field's
		// length and the match.
		confirmInput.addTextChangedListener(new SetPasswordConfirmWatcher(this));
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == ResourceUtil.getId(context, "iv_set_password_ui_close")) {
			// Closing hands back to AccountOperator.open rather than dismissing the dialog.
			AccountOperator.open(context);
		} else if (viewId == ResourceUtil.getId(context,
				"tv_set_password_ui_submit")) {
			// Shown before the match check in submitRegister, which dismisses it again on a
			// mismatch.
			IPayLoadingDialog.showDialog((Activity) context, context.getString(ResourceUtil.getStringId(
					context, "ipay_ui_setting_pwd")));
			submitRegister(confirmInput.getText().toString());
			// Tracked on every submit click, whether or not the request was sent.
			EventTracker.track("register_submit");
		}
	}

}
