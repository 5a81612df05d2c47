/*
 * Click listener that finishes the VipChannelActivity it holds, so any view it is set on closes
 * that screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class VipChannelCloseListener implements View.OnClickListener {
    final VipChannelActivity activity;

    VipChannelCloseListener(VipChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
