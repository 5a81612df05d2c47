/*
 * Finishes the held forgot-password activity when the view this listener is attached to is
 * clicked, closing that screen.
 */
package com.quavivex.android.yuedunovel.activity;

import android.view.View;

/**
 * 返回按钮监听
 */
class ForgetPasswordBackClickListener implements View.OnClickListener {

    final ForgetPasswordActivity activity;

    ForgetPasswordBackClickListener(ForgetPasswordActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
