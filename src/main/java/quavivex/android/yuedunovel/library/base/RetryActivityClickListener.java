/*
 * Click handler that calls BaseActivity.onRetry only when the activity's loadState is 1 or 2; in
 * any other state the click is ignored.
 */
package quavivex.android.yuedunovel.library.base;

import android.view.View;

class RetryActivityClickListener implements View.OnClickListener {

    final BaseActivity activity;

    RetryActivityClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loadState == 1 || activity.loadState == 2) {
            activity.onRetry();
        }
    }
}
