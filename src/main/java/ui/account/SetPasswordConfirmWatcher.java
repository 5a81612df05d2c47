/*
 * On each edit of the confirmation field, compares it with the new password and sets the page's
 * error hint and submit button to match. The three checks run in turn, so the last one that
 * applies decides the hint text, while the button stays enabled only after the first check passes.
 */
package ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import resource.ResourceUtil;

/**
 * Watches the confirmation field and updates the same hint and button as PasswordLengthWatcher.
 */
class SetPasswordConfirmWatcher implements TextWatcher { 

	final SetPasswordPage page;

	SetPasswordConfirmWatcher(SetPasswordPage page){
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Both values are read from the page rather than from s, so the check sees the current
		// password even though only the confirmation is watched.
		String password = page.passwordInput.getText().toString();
		String confirm = page.confirmInput.getText().toString();
		// Enables only for a match of at least 6 characters; anything else, empty included, shows
		// the mismatch hint.
		if (!TextUtils.isEmpty(confirm)
				&& (confirm.length() >= 6)
				&& (confirm.equals(password))) {// 密码不少于6位，而且两次密码相等
			// GONE drops the hint's space; a failing check makes it VISIBLE again with its text.
			page.errorHint.setVisibility(View.GONE);
			page.submitButton.setEnabled(true);
		} else {
			page.errorHint.setVisibility(View.VISIBLE);
			page.errorHint.setText(page.context.getString(ResourceUtil
					.getStringId(page.context, "ipay_ui_input_different")));
			page.submitButton.setEnabled(false);
		}
		if (!TextUtils.isEmpty(confirm) && (!confirm.equals(password))) {// 两次密码不相同
			page.errorHint.setVisibility(View.VISIBLE);
			page.errorHint.setText(page.context.getString(ResourceUtil
					.getStringId(page.context, "ipay_ui_input_different")));
			page.submitButton.setEnabled(false);
		}
		// Checked last so that a short confirmation shows the length hint over the mismatch one,
		// e.g. "abc" against "abcdef".
		if (!TextUtils.isEmpty(confirm) && (confirm.length() < 6)) {// 密码小于6位
			page.errorHint.setVisibility(View.VISIBLE);
			page.errorHint.setText(page.context.getString(ResourceUtil
					.getStringId(page.context, "ipay_ui_input_at_least_six")));
		}
	}
}
