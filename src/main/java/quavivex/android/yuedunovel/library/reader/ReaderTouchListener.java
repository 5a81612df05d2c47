/*
 * Splits the view by the activity's toolbarLP, toolbarRP, toolbarTP and toolbarBP bounds. A tap
 * strictly inside that box opens the menu. A tap at or left of toolbarLP, or above the box within
 * its columns, turns back. Every other tap, to the right of the box or below it, turns forward.
 * The method always returns true, so the tap is consumed.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.MotionEvent;

import quavivex.android.yuedunovel.library.reader.widgets.ClickDetector;

/**
 * Taps on the page: the middle of the screen opens the menu, the left side and the top middle
 * turn back, the rest turns forward.
 */
class ReaderTouchListener implements ClickDetector.OnClickListener {
    final ReaderActivity activity;

    ReaderTouchListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClick(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean middle = x > activity.toolbarLP && x < activity.toolbarRP;
        if (middle && y > activity.toolbarTP && y < activity.toolbarBP) {
            activity.showMenu();
        } else if (x <= activity.toolbarLP || middle && y <= activity.toolbarTP) {
            activity.mReadView.turnPage(false);
        } else {
            activity.mReadView.turnPage(true);
        }
        return true;
    }
}
