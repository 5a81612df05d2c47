/*
 * Every broadcast this receiver gets triggers the welcome jump: it posts mJumpRunnable to the
 * activity's mHandler instead of running it directly.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WelcomeReceiver extends BroadcastReceiver {

    final WelcomeActivity activity;

    WelcomeReceiver(WelcomeActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        activity.mHandler.post(activity.mJumpRunnable);
    }
}
