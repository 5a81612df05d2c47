/*
 * Click listener that closes the password change screen by finishing its activity.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class ChangePasswordCancelListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordCancelListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
