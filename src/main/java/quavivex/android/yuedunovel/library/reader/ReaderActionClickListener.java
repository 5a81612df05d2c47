package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class ReaderActionClickListener implements View.OnClickListener {
    final ReaderMenu readerView;

    ReaderActionClickListener(ReaderMenu readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onClick(View v) {
        // Any action click just dismisses the menu.
        readerView.dismiss();
    }
}
