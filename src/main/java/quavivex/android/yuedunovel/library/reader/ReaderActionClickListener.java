/*
 * Click handler that only dismisses the ReaderMenu it holds, using its animated dismiss, for
 * whichever view was tapped.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class ReaderActionClickListener implements View.OnClickListener {
    final ReaderMenu menu;

    ReaderActionClickListener(ReaderMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.dismiss();
    }
}
