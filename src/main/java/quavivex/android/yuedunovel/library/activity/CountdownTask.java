/*
 * Runs one tick of the resend-code countdown on FastLoginActivity. It decrements timeNum and shows
 * the remaining seconds. While time remains, it keeps the timer visible and calls startCountdown
 * for the next tick.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class CountdownTask implements Runnable {
    final FastLoginActivity activity;

    CountdownTask(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.timeNum--;
        this.activity.time_code_tv.setText(this.activity.timeNum + "秒后重新发送");
        // For example, a tick from 1 reaches 0 and skips this branch. The get-code button returns
        // and timeNum is reset to 60.
        if (this.activity.timeNum > 0) {
            this.activity.time_code_tv.setVisibility(View.VISIBLE);
            this.activity.get_code_rl.setVisibility(View.GONE);
            this.activity.startCountdown();
            return;
        }
        this.activity.time_code_tv.setVisibility(View.GONE);
        this.activity.get_code_rl.setVisibility(View.VISIBLE);
        this.activity.timeNum = 60;
    }
}
