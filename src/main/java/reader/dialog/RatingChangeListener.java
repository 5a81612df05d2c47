/*
 * Rechecks the comment button when the rating changes, combining the new rating with the dialog's
 * current text.
 */
package reader.dialog;

import android.text.TextUtils;
import android.widget.RatingBar;

/**
 * Keeps the comment button enabled only while the rating is at least 1 and the trimmed comment
 * text is non-empty.
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final CommentDialog owner;

    RatingChangeListener(CommentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Whitespace-only input counts as empty, so the button stays disabled.
        String content = owner.commentInput.getText().toString().trim();

        // fromUser is ignored, so a programmatic rating change follows the same rule.
        if (rating < 1 || TextUtils.isEmpty(content)) {
            owner.commentButton.setEnabled(false);
        } else {
            owner.commentButton.setEnabled(true);
        }
    }
}
