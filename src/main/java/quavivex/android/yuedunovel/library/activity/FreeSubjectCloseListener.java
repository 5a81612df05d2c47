/*
 * Click listener that closes the free-subject screen by finishing the FreeSubjectActivity it was
 * built with, whichever view was clicked.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class FreeSubjectCloseListener implements View.OnClickListener {
    final FreeSubjectActivity activity;

    FreeSubjectCloseListener(FreeSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
