/*
 * Toggles MainActivity's select-all flag on each click and, when a bookshelf callback is
 * registered, passes the new value to it; without a callback only the flag changes.
 */
package quavivex.android.yuedunovel.library.base;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {

    final MainActivity activity;

    SelectAllClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isAllSelected = !activity.isAllSelected;
        if (activity.mBookshelfCallback != null) {
            activity.mBookshelfCallback.onFlag(activity.isAllSelected);
        }
    }
}
