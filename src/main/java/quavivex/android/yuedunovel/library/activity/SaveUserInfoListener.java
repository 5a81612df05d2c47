/*
 * Click listener that sends the activity's current mAccount through UserManager.updateUserInfo
 * with a null second argument, then finishes EditUserInfoActivity.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

import app.user.UserManager;

class SaveUserInfoListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    SaveUserInfoListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserManager.getInstance().updateUserInfo(activity.mAccount,null);
        activity.finish();
    }
}
