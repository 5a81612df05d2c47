/*
 * Validates the new-password field of a SetNewPasswordView on each edit against the confirmation
 * field, setting the owner's error hint and submit button.
 */
package ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import resource.ResourceUtil;

class NewPasswordWatcher implements TextWatcher {

	final SetNewPasswordView owner;

	NewPasswordWatcher(SetNewPasswordView owner){
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String password = owner.passwordInput.getText().toString();
		String confirmPassword = owner.confirmInput.getText().toString();

		// Enables submit only when both fields match and are at least 6 long. A mismatch never
		// disables it here; that is left to ConfirmPasswordWatcher.
		if ((!TextUtils.isEmpty(password)) && password.length() >= 6 && password.equals(confirmPassword)) {
			owner.errorHint.setVisibility(View.GONE);
			owner.submitButton.setEnabled(true);
		}
		// 输入小于6位提示
		if ((!TextUtils.isEmpty(password) && password.length() < 6)) {
			owner.errorHint.setVisibility(View.VISIBLE);
			owner.errorHint.setText(owner.context.getString(ResourceUtil.getStringId(owner.context, "ipay_ui_input_at_least_six")));
			owner.submitButton.setEnabled(false);
		} else {
			owner.errorHint.setVisibility(View.GONE);
		}
		// The same length check runs twice with the same effect. Password "abc12" shows the
		// at-least-six hint and disables submit, while an empty or 6-plus password hides the hint
		// even when the fields differ.
		if (!TextUtils.isEmpty(password) && password.length() < 6) {
			owner.errorHint.setVisibility(View.VISIBLE);
			owner.errorHint.setText(owner.context.getString(ResourceUtil.getStringId(owner.context, "ipay_ui_input_at_least_six")));
			owner.submitButton.setEnabled(false);
		} else {
			owner.errorHint.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
