/*
 * Shows the set-new-password step of the forgot-password flow in the shared login root view.
 * Unlike the singleton retrieve view, each instance is built with the context, register bean and
 * auth callback it will use. initViews must run before clicks or watchers touch the inputs.
 * NewPasswordWatcher and ConfirmPasswordWatcher gate submit, and submit rechecks the match, stores
 * the password in the bean and sends it through AuthService, with ResetPasswordCallback handling
 * the reply.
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

import operator.AccountOperator;
import auth.AuthService;
import resource.ResourceUtil;

/**
 * 忘记密码，设置新密码
 */
public class SetNewPasswordView extends LoginViewBase implements View.OnClickListener {

	/**
	 * TAG takes ModifyPasswordPage's simple name, so logs from this view and its callback carry
	 * that name.
	 */
	public static final String TAG = ModifyPasswordPage.class.getSimpleName();

	EditText passwordInput;
	EditText confirmInput;

	TextView submitButton;
	TextView errorHint;

	private RegisterBean registerBean;

	/**
	 * Only stores state; the screen is not built until initViews is called.
	 */
	public SetNewPasswordView(Context context, RegisterBean registerBean, IAuthCallback callback) {
		this.context = context;
		rootView = LoginPage.getInstance().getView();
		dialog = LoginPage.getInstance().getDialog();
		this.registerBean = registerBean;
		authCallback = callback;
	}

	/**
	 * onClick passes the confirmation text, so this compares confirmation against the password
	 * field.
	 */
	private void resetPassword(String oldPassword) {
		String password = passwordInput.getText().toString();
		// Submission needs a non-empty match: "abc123" in both fields proceeds, "abc123" against
		// "abc124" shows the tip and dismisses the loading dialog.
		if (!TextUtils.isEmpty(password) && password.equals(oldPassword)) {
			// The bean already holds phone and code from the retrieve step; the new password is
			// added before sending.
			registerBean.setPwd(oldPassword);
			AuthService authService = AuthService.getInstance();
			authService.resetPassword(oldPassword, registerBean, new ResetPasswordCallback(this));
		} else {
			IPayLoadingDialog.dismissDialog();
			String errMsg = context.getString(ResourceUtil.getStringId(context, "ipay_ui_new_old_pwd_wrong"));
			ToastUtil.showTip(context, errMsg);
		}
	}

	@Override
	public void initViews() {
		if (rootView != null) {
			rootView.findViewById(ResourceUtil.getId(context, "rl_login_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_register_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_set_password_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_modify_password_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_retrieve_password_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_set_new_password_layout")).setVisibility(View.VISIBLE);
			rootView.findViewById(ResourceUtil.getId(context, "rl_set_password_modify_layout")).setVisibility(View.GONE);
			rootView.findViewById(ResourceUtil.getId(context, "iv_set_new_password_ui_close")).setOnClickListener(this);

			TextView tv = (TextView) rootView.findViewById(ResourceUtil.getId(context, "tv_set_new_password_ui_title"));
			tv.setText(context.getString(ResourceUtil.getStringId(context, "ipay_ui_reset_pwd")));

			passwordInput = (EditText) rootView.findViewById(ResourceUtil.getId(context, "et_set_new_password_ui_input_password"));
			passwordInput.setHint(context.getString(ResourceUtil.getStringId(context, "ipay_ui_pwd_set")));
			passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			// Both password fields accept at most 24 characters; the watchers require at least 6.
			InputFilter[] filters = { new InputFilter.LengthFilter(24) };
			passwordInput.setFilters(filters);
			focusInput(passwordInput);

			confirmInput = (EditText) rootView.findViewById(ResourceUtil.getId(context, "et_set_new_password_ui_input_confirm_password"));
			confirmInput.setHint(context.getString(ResourceUtil.getStringId(context, "ipay_ui_login_input_pwd_again")));
			confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			InputFilter[] filters1 = { new InputFilter.LengthFilter(24) };
			confirmInput.setFilters(filters1);

			errorHint = (TextView) rootView.findViewById(ResourceUtil.getId(context, "tv_set_new_password_ui_error_hint"));
			// The hint stays hidden until a watcher reports a problem.
			errorHint.setVisibility(View.GONE);

			submitButton = (TextView) rootView.findViewById(ResourceUtil.getId(context, "tv_set_new_password_ui_submit"));
			submitButton.setText(context.getString(ResourceUtil.getStringId(context, "ipay_sub_game_pay_finish")));
			// Submit starts disabled and only the watchers enable it.
			submitButton.setEnabled(false);
			submitButton.setOnClickListener(this);

			// Each watcher reads both fields, so editing either one re-evaluates the pair.
			passwordInput.addTextChangedListener(new NewPasswordWatcher(this));
			confirmInput.addTextChangedListener(new ConfirmPasswordWatcher(this));
		}
	}

	@Override
	protected void reset() {
		super.reset();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceUtil.getId(context, "iv_set_new_password_ui_close")) { // 关闭
			// Closing here goes through AccountOperator.close, unlike the retrieve view, which
			// returns to the login page.
			AccountOperator.close(context);
		} else if (id == ResourceUtil.getId(context, "tv_set_new_password_ui_submit")) { // 提交
			// The loading dialog is dismissed either by resetPassword on a mismatch or by
			// ResetPasswordCallback.
			IPayLoadingDialog.showDialog((Activity) context, context.getString(ResourceUtil.getStringId(context, "ipay_ui_setting_pwd")));
			String password = confirmInput.getText().toString();
			resetPassword(password);
			EventTracker.track("forgetpw_submit");
		}
	}
}
