/*
 * Click listener that closes the bind-account screen by finishing the BindAccountActivity it was
 * built with, whichever view was clicked.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class BindAccountCloseListener implements View.OnClickListener {
    final BindAccountActivity activity;

    BindAccountCloseListener(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
