/*
 * Watches the feedback text of FeedbackActivity and, after every edit, enables or disables the
 * activity's tv_right button based on the trimmed text.
 */
package quavivex.android.yuedunovel.library.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send button only while the feedback text holds more than blanks.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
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
        // Text made only of spaces or line breaks trims to length 0, so the button stays disabled
        // until a visible character is typed.
        activity.tv_right.setEnabled(s.toString().trim().length() > 0);
    }
}
