/*
 * On click, the guide page closes its activity when launch is false; when launch is true it moves
 * on through jumpToWelcome.
 */
package com.quavivex.android.yuedunovel.activity;

import android.view.View;

/**
 * splash点击事件处理
 */
class SplashClickListener implements View.OnClickListener {

    final SplashActivity.GuidePagerAdapter host;

    SplashClickListener(SplashActivity.GuidePagerAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.activity.launch) {
            host.activity.finish();
        } else {
            host.activity.jumpToWelcome();
        }

    }
}
