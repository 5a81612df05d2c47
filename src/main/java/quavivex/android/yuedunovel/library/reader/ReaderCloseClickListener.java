package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class ReaderCloseClickListener implements View.OnClickListener {
    final ReaderMenu menu;

    ReaderCloseClickListener(ReaderMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Close the menu first, then finish 200 ms later, so the menu is gone before the
        // activity closes.
        menu.dismissWithoutAnimation();
        menu.mainHandler.postDelayed(new ReaderCloseRunnable(this), 200);
    }
}
