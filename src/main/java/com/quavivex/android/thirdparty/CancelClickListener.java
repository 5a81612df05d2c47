/*
 * Closes the share activity it was built with on any click, ending the share flow without sharing
 * anything.
 */
package com.quavivex.android.thirdparty;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ThirdShareActivity activity;

    CancelClickListener(ThirdShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
