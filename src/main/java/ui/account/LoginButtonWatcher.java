/*
 * Keeps the login button's enabled state in step with the account and password fields. It re-reads
 * both fields on every text change, so editing either one re-checks the pair.
 */
package ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 登录界面 登录按钮文本监听器
 */
class LoginButtonWatcher implements TextWatcher {

    final LoginPage owner;

    LoginButtonWatcher(LoginPage page) {
        owner = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String account = owner.accountInput.getText().toString();
        String pwd = owner.passwordInput.getText().toString();
        // Example: account "abcd" (4 chars) with a 5-character password leaves the button
        // disabled, and a sixth password character enables it.
        if (pwd.length() >= 6 && !TextUtils.isEmpty(account) && account.length() >= 4) {
            owner.loginButton.setEnabled(true);
        } else {
            owner.loginButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
