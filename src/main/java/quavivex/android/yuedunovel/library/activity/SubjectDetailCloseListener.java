/*
 * Click listener that finishes the SubjectDetailListActivity it holds, so any view it is set on
 * closes that screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class SubjectDetailCloseListener implements View.OnClickListener {
    final SubjectDetailListActivity activity;

    SubjectDetailCloseListener(SubjectDetailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
