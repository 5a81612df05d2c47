/*
 * Reacts to the reader menu popup closing by calling setDismissMenu(true), but only while the
 * activity's isDismissMenu flag is set.
 */
package quavivex.android.yuedunovel.library.reader;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {

    final ReaderActivity activity;

    MenuDismissListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.isDismissMenu) {
            activity.setDismissMenu(true);
        }
    }
}
