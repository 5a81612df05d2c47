/*
 * Runs one tick of the register screen's resend countdown on its shared timeNum: it decrements the
 * count, shows the remaining seconds, and calls startCountdown again while time remains, hiding
 * the get-code button meanwhile.
 */
package com.quavivex.android.yuedunovel.activity;

import android.view.View;

/**
 * 获取验证码倒计时
 */
class RegisterCountdownTask implements Runnable {

    final RegisterActivity activity;

    RegisterCountdownTask(RegisterActivity activity) {
        this.activity =  activity;
    }

    @Override
    public void run() {
        activity.timeNum--;
        activity.time_code_tv.setText(activity.timeNum + "秒后重新发送");
        if (activity.timeNum > 0) {
            activity.time_code_tv.setVisibility(View.VISIBLE);
            activity.get_code_rl.setVisibility(View.GONE);
            activity.startCountdown();
        } else {
            activity.time_code_tv.setVisibility(View.GONE);
            activity.get_code_rl.setVisibility(View.VISIBLE);
            // Resetting to 60 readies the next countdown; a tick from 1 shows 0 and restores the
            // get-code button.
            activity.timeNum = 60;
        }
    }
}
