/*
 * Keeps the retrieve-password next button in step with both inputs on every edit of the code
 * field, reading the phone and code fields from its RetrievePasswordView owner.
 */
package ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.image.Validator;

class CodeInputWatcher implements TextWatcher {

	final RetrievePasswordView owner;

	CodeInputWatcher(RetrievePasswordView owner){
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String inputPhoneNumber = owner.phoneInput.getText().toString();
		String inputVerificationCode = owner.codeInput.getText().toString();
		// Both fields are re-read instead of using s, because the result depends on each of them.
		// For example, code 123456 with a 10-character phone leaves next disabled, and an
		// 11-character phone failing Validator.isPhone also keeps it disabled.
		if (!TextUtils.isEmpty(inputVerificationCode) && inputVerificationCode.length() == 6
			&& !TextUtils.isEmpty(inputPhoneNumber) && inputPhoneNumber.length() == 11 && Validator.isPhone(inputPhoneNumber)) {
			owner.nextButton.setEnabled(true);
		} else {
			owner.nextButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
