package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class ReaderMenuShowListener implements View.OnClickListener {
    final ReaderMenu menu;

    ReaderMenuShowListener(ReaderMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // The read-along (bandu) button starts reading the page aloud.
        menu.menuListener.onVoiceStart();
    }
}
