package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class ReaderCloseClickListener implements View.OnClickListener {
    final ReaderMenu menu;

    ReaderCloseClickListener(ReaderMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // Notify first, then finish 200 ms later, so the notification has time to take effect
        // before the activity closes.
        menu.notifyShown();
        menu.mainHandler.postDelayed(new ReaderCloseRunnable(this), 200);
    }
}
