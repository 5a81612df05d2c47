/*
 * Finishes the held register activity when the attached view is clicked, closing the registration
 * screen.
 */
package com.quavivex.android.yuedunovel.activity;

import android.view.View;

/**
 * 返回按钮监听
 */
class RegisterBackClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterBackClickListener(RegisterActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
