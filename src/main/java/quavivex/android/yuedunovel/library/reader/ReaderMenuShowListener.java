package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class ReaderMenuShowListener implements View.OnClickListener {
    final ReaderMenu readerView;

    ReaderMenuShowListener(ReaderMenu readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onClick(View v) {
        // The read-along (bandu) button starts reading the page aloud.
        readerView.menuListener.onVoiceStart();
    }
}
