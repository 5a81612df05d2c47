/*
 * Click handler that reruns BaseRecycleViewFragment.onPrepareViews only when the fragment's
 * loadState is 1 or 2, so clicks in any other state do nothing.
 */
package quavivex.android.yuedunovel.library.base;

import android.view.View;

class RetryFragmentClickListener implements View.OnClickListener {

    final BaseRecycleViewFragment fragment;

    RetryFragmentClickListener(BaseRecycleViewFragment baseRecycleViewFragment) {
        this.fragment = baseRecycleViewFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loadState == 1 || fragment.loadState == 2) {
            fragment.onPrepareViews();
        }
    }
}
