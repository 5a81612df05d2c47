/*
 * Re-checks the next button on each edit of the SMS code field. It is enabled only for a
 * 6-character code together with an 11-character phone that Validator.isPhone accepts.
 */
package ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.image.Validator;

class RegisterCodeWatcher implements TextWatcher {
    final RegisterPage owner;

    RegisterCodeWatcher(RegisterPage page) {
        owner = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String account = owner.phoneInput.getText().toString();
        String pwd = owner.codeInput.getText().toString();
        // Example: a complete 6-digit code with a 10-digit phone keeps next disabled, because the
        // phone length must be exactly 11.
        if (!TextUtils.isEmpty(pwd) && pwd.length() == 6 && !TextUtils.isEmpty(account) && account.length() == 11 && Validator.isPhone(account)) {
            owner.nextButton.setEnabled(true);
        } else {
            owner.nextButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
