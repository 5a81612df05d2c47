/*
 * Drives the resend countdown on the account binding screen. Each run lowers the activity's shared
 * timeNum and shows the remaining seconds. It then either reschedules itself through
 * startCountdown or restores the get-code control.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

/**
 * 更新UI、布局
 */
class BindAccountCountdownTask implements Runnable {

    private final BindAccountActivity activity;

    BindAccountCountdownTask(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The decrement comes before the text is set, so a countdown starting at 60 first shows
        // 59.
        activity.timeNum--;
        activity.time_code_tv.setText(activity.timeNum + "秒后重新发送");
        if (activity.timeNum > 0) {
            activity.time_code_tv.setVisibility(View.VISIBLE);
            activity.get_code_rl.setVisibility(View.GONE);
            activity.startCountdown();
        } else {
            activity.time_code_tv.setVisibility(View.GONE);
            activity.get_code_rl.setVisibility(View.VISIBLE);
            // Resetting to 60 lets the next countdown start from the full count. The get-code
            // control is visible again at this point.
            activity.timeNum = 60;
        }
    }
}
