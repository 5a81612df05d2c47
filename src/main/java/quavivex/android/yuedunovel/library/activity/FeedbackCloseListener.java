/*
 * Click listener that closes the feedback screen by finishing the FeedbackActivity it was built
 * with, whichever view was clicked.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class FeedbackCloseListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackCloseListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
