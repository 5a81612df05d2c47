/*
 * Finishes the held login activity when the attached view is clicked, closing the login screen.
 */
package com.quavivex.android.yuedunovel.activity;

import android.view.View;

/**
 * 返回按钮监听
 */
class LoginBackClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
