/*
 * Shows the password-change screen inside the dialog that LoginPage created. The constructor takes
 * LoginPage's current view and dialog, so a LoginPage must already have been opened; initViews
 * then switches the shared layout to the modify section. Confirm checks both fields for emptiness
 * and a six-character minimum, then shows the loading dialog. submitModify checks that the fields
 * match before AuthService.modifyPassword sends the new password with the account, and
 * ModifyPasswordCallback handles the reply.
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

import com.iapppay.interfaces.callback.IAuthCallback;
import com.iapppay.ui.widget.IPayLoadingDialog;
import com.iapppay.utils.ToastUtil;

import auth.AuthService;
import resource.ResourceUtil;

public class ModifyPasswordPage extends LoginViewBase implements
		View.OnClickListener {

	public static final String TAG = ModifyPasswordPage.class.getSimpleName();

	EditText passwordInput;
	EditText repeatInput;
	TextView errorHint;
	/**
	 * The account whose password is changed; it is passed with the new password to modifyPassword.
	 */
	private String account;

	public ModifyPasswordPage(Context context, String account,
			IAuthCallback callback) {
		this.context = context;
		// Borrowed from the LoginPage singleton; if no layout was inflated, rootView is null and
		// initViews does nothing.
		this.rootView = LoginPage.getInstance().getView();
		this.dialog = LoginPage.getInstance().getDialog();
		this.account = account;
		this.authCallback = callback;
	}

	/**
	 * newPassword is the repeat field's text and must equal the first field. For example, "abcdef"
	 * and "abcdeg" pass onClick's checks, so the loading dialog is already up; this method then
	 * dismisses it and shows the mismatch toast instead of sending.
	 */
	private void submitModify(String newPassword) {

		String password = passwordInput.getText().toString();

		if (TextUtils.isEmpty(password) || (!password.equals(newPassword))) {
			IPayLoadingDialog.dismissDialog();
			ToastUtil.show(context, context.getString(ResourceUtil.getStringId(
					context, "ipay_ui_new_old_pwd_wrong")));
			return;
		}

		AuthService.getInstance().modifyPassword(newPassword, account,
				new ModifyPasswordCallback(this));
	}

	@Override
	public void initViews() {
		// Does nothing while no shared layout exists.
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
		setPasswordLayout.setVisibility(View.GONE);
		View modifyPasswordLayout = rootView.findViewById(ResourceUtil.getId(
				context, "rl_modify_password_layout"));
		modifyPasswordLayout.setVisibility(View.GONE);
		View retrievePasswordLayout = rootView.findViewById(ResourceUtil.getId(
				context, "rl_retrieve_password_layout"));
		retrievePasswordLayout.setVisibility(View.GONE);
		View setNewPasswordLayout = rootView.findViewById(ResourceUtil.getId(
				context, "rl_set_new_password_layout"));
		setNewPasswordLayout.setVisibility(View.GONE);

		// The section shown is rl_set_password_modify_layout; rl_modify_password_layout above
		// stays hidden.
		View smsPasswordModifyLayout = rootView.findViewById(ResourceUtil
				.getId(context, "rl_set_password_modify_layout"));
		smsPasswordModifyLayout.setVisibility(View.VISIBLE);

		View cancelView = rootView.findViewById(ResourceUtil.getId(context,
				"tv_set_password_modify_ui_cancel"));
		cancelView.setOnClickListener(this);

		View confirmView = rootView.findViewById(ResourceUtil.getId(context,
				"tv_set_password_modify_ui_confirm"));
		confirmView.setOnClickListener(this);

		TextView titleView = (TextView) rootView.findViewById(ResourceUtil.getId(
				context, "tv_set_password_modify_title"));
		titleView.setText(context.getString(ResourceUtil.getStringId(context,
				"ipay_person_center_change_pwd")));

		passwordInput = (EditText) rootView.findViewById(ResourceUtil.getId(
				context, "et_set_password_modify_ui_input_password"));
		passwordInput.setHint(context.getString(ResourceUtil.getStringId(
				context, "ipay_ui_pwd_new_set")));
		passwordInput
				.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24) });
		focusInput(passwordInput);

		repeatInput = (EditText) rootView.findViewById(ResourceUtil.getId(
				context, "et_set_password_modify_ui_input_password_repeat"));
		repeatInput.setHint(context.getString(ResourceUtil.getStringId(context,
				"ipay_ui_login_input_pwd_again")));
		repeatInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		repeatInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24) });

		errorHint = (TextView) rootView.findViewById(ResourceUtil.getId(context,
				"tv_set_password_modify_error_hint"));
		errorHint.setText(context.getString(ResourceUtil.getStringId(context,
				"ipay_ui_pwd_not_null")));
		// INVISIBLE rather than GONE keeps the hint's space, so showing it later does not shift
		// the layout.
		errorHint.setVisibility(View.INVISIBLE);

		// Each field gets its own ModifyPasswordWatcher instance bound to this page.
		passwordInput.addTextChangedListener(new ModifyPasswordWatcher(this));
		repeatInput.addTextChangedListener(new ModifyPasswordWatcher(this));		
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == ResourceUtil.getId(context,
				"tv_set_password_modify_ui_cancel")) {
			// Cancel closes the shared dialog without sending any request.
			dismissDialog(dialog);
		} else if (viewId == ResourceUtil.getId(context,
				"tv_set_password_modify_ui_confirm")) {
			String password = passwordInput.getText().toString();
			String repeat = repeatInput.getText().toString();

			// The checks run in order. An empty field shows the hint; otherwise a field under six
			// characters shows a toast. Only after both pass is the loading dialog shown. For
			// example, "12345" typed twice stops at the length toast.
			if (TextUtils.isEmpty(password) || TextUtils.isEmpty(repeat)) {
				errorHint.setVisibility(View.VISIBLE);
				return;
			} else if (password.length() < 6 || repeat.length() < 6) {
				ToastUtil.showLong(context, context.getString(ResourceUtil
						.getStringId(context, "ipay_ui_input_at_least_six")));
				return;
			} else {
				IPayLoadingDialog.showDialog((Activity) context, context.getString(ResourceUtil.getStringId(
						context, "ipay_ui_setting_new_pwd")));
				errorHint.setVisibility(View.INVISIBLE);
				// Only the repeat text is passed; submitModify compares it with the first field.
				submitModify(repeat);
			}
		}
	}
}
