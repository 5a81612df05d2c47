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
        // An empty account returns early, so clearing the field leaves the button in whatever
        // state it was.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (account.length() < 4) {
            owner.loginButton.setEnabled(false);
        }
        // Reaching 4 characters with a short password changes nothing; only the full pair enables
        // the button.
        if (account.length() >= 4) {
            String pwd = owner.passwordInput.getText().toString();
            if (pwd.length() >= 6) {
                owner.loginButton.setEnabled(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
