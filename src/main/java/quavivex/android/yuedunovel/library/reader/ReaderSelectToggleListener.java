/*
 * Uses the view's selected state as a switch: each click calls onToggleOn or onToggleOff on the
 * menu listener, then flips the state.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class ReaderSelectToggleListener implements View.OnClickListener {
    final ReaderMenu menu;

    ReaderSelectToggleListener(ReaderMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            menu.menuListener.onToggleOff();
            v.setSelected(false);
        } else {
            menu.menuListener.onToggleOn();
            v.setSelected(true);
        }
    }
}
