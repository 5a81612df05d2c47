/*
 * Click listener that finishes the UserInfoActivity it holds, so any view it is set on closes that
 * screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class UserInfoCloseListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoCloseListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
