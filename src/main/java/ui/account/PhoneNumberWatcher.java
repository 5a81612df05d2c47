/*
 * Reacts to edits of the phone field on a RetrievePasswordView, deciding whether the send-code
 * view and the next button are enabled from the phone and code texts.
 */
package ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.image.Validator;

class PhoneNumberWatcher implements TextWatcher {

	final RetrievePasswordView owner;

	PhoneNumberWatcher(RetrievePasswordView owner){
		this.owner = owner;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String inputPhoneNumber = owner.phoneInput.getText().toString();
		String inputVerificationCode = owner.codeInput.getText().toString();
		// Enabled only while the send-code text still equals the literal initViews sets. During a
		// countdown the text differs, so typing does not re-enable it.
		if (!TextUtils.isEmpty(inputPhoneNumber) && inputPhoneNumber.length() == 11 && Validator.isPhone(inputPhoneNumber)
			&& "\u70b9\u51fb\u83b7\u53d6".equals(owner.sendCodeView.getText())) {
			owner.sendCodeView.setEnabled(true);
		} else {
			owner.sendCodeView.setEnabled(false);
		}

		// A phone shorter than 11 characters disables next even when a full 6-character code is
		// present.
		if (inputPhoneNumber.length() < 11 && !TextUtils.isEmpty(inputVerificationCode) && inputVerificationCode.length() == 6) {
			owner.nextButton.setEnabled(false);
		}

		if (!TextUtils.isEmpty(inputVerificationCode) && inputVerificationCode.length() == 6) {
			if (!TextUtils.isEmpty(inputPhoneNumber) && inputPhoneNumber.length() == 11 && Validator.isPhone(inputPhoneNumber)) {
				owner.nextButton.setEnabled(true);
			}
		}
		// An 11-character number failing Validator.isPhone re-enables the send-code view. The tap
		// then reaches requestSmsCode, whose own isPhone check shows an error tip.
		if (!TextUtils.isEmpty(inputPhoneNumber) && inputPhoneNumber.length() == 11) {
			if (!Validator.isPhone(inputPhoneNumber)) {
				owner.sendCodeView.setEnabled(true);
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
