/*
 * Click handler that asks MainActivity to switch its action bar mode, always passing false,
 * whatever view was clicked.
 */
package quavivex.android.yuedunovel.library.base;

import android.view.View;

class EditToggleClickListener implements View.OnClickListener {

    final MainActivity activity;

    EditToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchActionBarMode(false);
    }
}
