/*
 * Rechecks the comment button after every edit, reading the current rating from the dialog. Only
 * afterTextChanged does any work.
 */
package reader.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Applies the same enable rule as RatingChangeListener, checked from the text side; both must
 * change together.
 */
class CommentTextWatcher implements TextWatcher {
    final CommentDialog owner;

    CommentTextWatcher(CommentDialog dialog) {
        owner = dialog;
    }

    /**
     * Unused; the check waits for afterTextChanged, when the editable holds the final text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rating below 1, or text that is blank after trimming, disables the button.
        if ((owner.ratingBar.getRating() >= 1) && (!TextUtils.isEmpty(s.toString().trim()))) {
            owner.commentButton.setEnabled(true);
        } else {
            owner.commentButton.setEnabled(false);
        }
    }
}
