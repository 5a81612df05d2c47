/*
 * Click listener that finishes the ShiYongXieYiActivity it holds, so any view it is set on closes
 * that screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class UserAgreementCloseListener implements View.OnClickListener {
    final ShiYongXieYiActivity activity;

    UserAgreementCloseListener(ShiYongXieYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
