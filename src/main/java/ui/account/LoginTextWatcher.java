package ui.account;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches the login inputs and gates the login button on an account of at least 4 characters and a
 * password of at least 6.
 */
class LoginTextWatcher implements TextWatcher {

    final LoginPage owner;

    LoginTextWatcher(LoginPage page) {
        owner = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String account = owner.accountInput.getText().toString();
        // An empty account disables the button and returns early.
        if (TextUtils.isEmpty(account)) {
            owner.loginButton.setEnabled(false);
            return;
        }
        if (account.length() < 4) {
            owner.loginButton.setEnabled(false);
        }
        // With 4 or more characters a short password disables the button; only the full pair
        // enables it.
        if (account.length() >= 4) {
            String pwd = owner.passwordInput.getText().toString();
            owner.loginButton.setEnabled(pwd.length() >= 6);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
