/*
 * Keeps SetPasswordPage's error hint and submit button in step with the password on each
 * keystroke, reading both fields from the page rather than the changed text.
 */
package ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import resource.ResourceUtil;

class PasswordLengthWatcher implements TextWatcher {

	final SetPasswordPage page;

	PasswordLengthWatcher(SetPasswordPage page){
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String password = page.passwordInput.getText().toString();
		String confirm = page.confirmInput.getText().toString();
		// Enables the button only for a password of six or more characters that equals the confirm
		// text; a longer but mismatched password leaves the button's state unchanged.
		if (!TextUtils.isEmpty(password) && (password.length() >= 6)
				&& (password.equals(confirm))) {// 密码不少于6位，而且两次密码相等
			page.errorHint.setVisibility(View.GONE);
			page.submitButton.setEnabled(true);
		}
		// A non-empty password under six characters, such as "abc", shows the hint and disables
		// the button; an empty one only hides the hint.
		if (!TextUtils.isEmpty(password) && (password.length() < 6)) {// 密码小于6位
			page.errorHint.setVisibility(View.VISIBLE);
			page.errorHint.setText(page.context.getString(ResourceUtil
					.getStringId(page.context, "ipay_ui_input_at_least_six")));
			page.submitButton.setEnabled(false);
		} else {
			page.errorHint.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(password) && (password.length() < 6)) {// 密码小于6位
			page.errorHint.setVisibility(View.VISIBLE);
			page.errorHint.setText(page.context.getString(ResourceUtil
					.getStringId(page.context, "ipay_ui_input_at_least_six")));
			page.submitButton.setEnabled(false);
		} else {
			page.errorHint.setVisibility(View.GONE);
		}
	}
}
