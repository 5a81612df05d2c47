/*
 * Forwards each click to the menu listener's onChildShown, passing the tapped view along
 * unchanged.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class ReaderMenuClickListener implements View.OnClickListener {
    final ReaderMenu menu;

    ReaderMenuClickListener(ReaderMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.menuListener.onChildShown(v);
    }
}
