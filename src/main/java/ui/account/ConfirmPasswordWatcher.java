/*
 * Validates the confirm-password field of a SetNewPasswordView on each edit, comparing it with the
 * password field and driving the owner's error hint and submit button. Three checks run in order,
 * and later ones overwrite the hint text set by earlier ones.
 */
package ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import resource.ResourceUtil;

class ConfirmPasswordWatcher implements TextWatcher {

	final SetNewPasswordView owner;

	ConfirmPasswordWatcher(SetNewPasswordView owner){
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String password = owner.passwordInput.getText().toString();
		String confirmPassword = owner.confirmInput.getText().toString();
		// Passes only when the confirmation has at least 6 characters and equals the password.
		// Every other case, an empty field included, shows the mismatch hint and disables submit.
		if (!TextUtils.isEmpty(confirmPassword) && confirmPassword.length() >= 6 && confirmPassword.equals(password)) {
			owner.errorHint.setVisibility(View.GONE);
			owner.submitButton.setEnabled(true);
		} else {
			owner.errorHint.setVisibility(View.VISIBLE);
			owner.errorHint.setText(owner.context.getString(ResourceUtil.getStringId(owner
				.context, "ipay_ui_input_different")));
			owner.submitButton.setEnabled(false);
		}

		if (!TextUtils.isEmpty(confirmPassword) && !confirmPassword.equals(password)) { // 两次输入不同
			owner.errorHint.setVisibility(View.VISIBLE);
			owner.errorHint.setText(owner.context.getString(ResourceUtil.getStringId(owner
				.context, "ipay_ui_input_different")));
			owner.submitButton.setEnabled(false);
		}
		// Runs last, so for a short non-empty confirmation such as "abc" the at-least-six text
		// replaces the mismatch text, while submit stays disabled from the first branch.
		if (!TextUtils.isEmpty(confirmPassword)) {
			if (confirmPassword.length() < 6) {
				owner.errorHint.setVisibility(View.VISIBLE);
				owner.errorHint.setText(owner.context.getString(ResourceUtil.getStringId(owner
					.context, "ipay_ui_input_at_least_six")));
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
