package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class ReaderMenuClickListener implements View.OnClickListener {
    final ReaderMenu readerView;

    ReaderMenuClickListener(ReaderMenu readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed on so the listener can pick which child panel to show.
        readerView.menuListener.onChildShown(v);
    }
}
