/*
 * When the attached view is clicked, toasts the number of items in the held TestActivity's
 * adapter.
 */
package com.quavivex.android.yuedunovel.activity;

import android.view.View;

class TestCountClickListener implements View.OnClickListener {

    final TestActivity activity;

    TestCountClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToast("count =" + activity.mAdapter.getItemCount());
    }
}
