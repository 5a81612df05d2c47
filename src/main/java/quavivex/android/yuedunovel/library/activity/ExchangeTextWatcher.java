/*
 * Watches the coupon code field of ExchangeActivity and, after every edit, enables or disables the
 * activity's tv_confirm button based on the trimmed text.
 */
package quavivex.android.yuedunovel.library.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the exchange button only while a coupon code is typed.
 */
class ExchangeTextWatcher implements TextWatcher {
    final ExchangeActivity activity;

    ExchangeTextWatcher(ExchangeActivity activity) {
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
        // Trimming means a code typed as only spaces, such as "   ", has length 0 and leaves the
        // button disabled.
        activity.tv_confirm.setEnabled(s.toString().trim().length() > 0);
    }
}
