package reader.dialog;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final CommentDialog owner;

    RatingChangeListener(CommentDialog commentDialog) {
        this.owner = commentDialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    }
}
