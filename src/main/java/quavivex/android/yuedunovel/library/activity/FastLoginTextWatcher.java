/*
 * Text watcher for FastLoginActivity that leaves the decision to the activity by calling its
 * updateLoginButton after every edit.
 */
package quavivex.android.yuedunovel.library.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the login button whenever the phone number or the code changes.
 */
class FastLoginTextWatcher implements TextWatcher {
    final FastLoginActivity activity;

    FastLoginTextWatcher(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The edited text s is never read, so the result depends only on what updateLoginButton
        // checks in the activity's fields.
        activity.updateLoginButton();
    }
}
