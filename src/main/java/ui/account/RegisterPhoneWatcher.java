/*
 * Re-checks the send-code view and the next button whenever the phone field changes, reading both
 * the phone and code fields from the RegisterPage.
 */
package ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.image.Validator;

class RegisterPhoneWatcher implements TextWatcher {
    final RegisterPage owner;

    RegisterPhoneWatcher(RegisterPage page) {
        owner = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String account = owner.phoneInput.getText().toString();
        String pwd = owner.codeInput.getText().toString();
        // Send-code is enabled only while its text equals the prompt. While a countdown shows the
        // remaining seconds instead, it stays disabled even for a valid phone.
        if (!TextUtils.isEmpty(account) && account.length() == 11 && Validator.isPhone(account) && "点击获取".equals(owner.sendCodeView.getText())) {
            owner.sendCodeView.setEnabled(true);
        } else {
            owner.sendCodeView.setEnabled(false);
        }
        // Example: deleting one digit from a valid 11-digit phone while a 6-character code is
        // present disables both next and send-code.
        if (account.length() < 11) {
            if (!TextUtils.isEmpty(pwd) && pwd.length() == 6) {
                owner.nextButton.setEnabled(false);
                owner.sendCodeView.setEnabled(false);
            }
        }
        // This branch only ever enables next. A phone that fails isPhone leaves next as the
        // earlier checks set it.
        if (!TextUtils.isEmpty(pwd) && pwd.length() == 6 && !TextUtils.isEmpty(account) && account.length() == 11 && Validator.isPhone(account)) {
            owner.nextButton.setEnabled(true);
        }
        if (!TextUtils.isEmpty(account) && account.length() == 11 && !Validator.isPhone(account)) {
            owner.sendCodeView.setEnabled(true);
            owner.sendCodeView.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
