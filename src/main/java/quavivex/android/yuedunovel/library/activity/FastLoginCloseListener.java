/*
 * Click listener that closes the quick-login screen by finishing the FastLoginActivity it was
 * built with, whichever view was clicked.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class FastLoginCloseListener implements View.OnClickListener {
    final FastLoginActivity activity;

    FastLoginCloseListener(FastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
