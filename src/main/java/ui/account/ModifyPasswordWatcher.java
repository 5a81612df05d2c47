/*
 * On every edit, whichever field fired it, reads both password inputs from the page, so one
 * watcher instance can serve both fields.
 */
package ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches both new password fields and hides the empty-field hint once both are filled.
 */
class ModifyPasswordWatcher implements TextWatcher {

	final ModifyPasswordPage page;

	ModifyPasswordWatcher(ModifyPasswordPage page){
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The hint becomes INVISIBLE and keeps its layout space; nothing here shows it again, so
		// emptying a field later leaves it hidden.
		if (!TextUtils.isEmpty(page.passwordInput.getText())
				&& !TextUtils.isEmpty(page.repeatInput.getText())) {
			page.errorHint.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
