package quavivex.android.yuedunovel.library.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the save button whenever one of the three password fields changes.
 */
class ChangePasswordTextWatcher implements TextWatcher {
    final ChangePasswordActivity activity;

    ChangePasswordTextWatcher(ChangePasswordActivity activity) {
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
        activity.hasEmptyInput();
    }
}
