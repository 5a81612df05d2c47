/*
 * Click listener that closes the edit-user-info screen by finishing the EditUserInfoActivity it
 * was built with, whichever view was clicked.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class EditUserInfoCloseListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    EditUserInfoCloseListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
