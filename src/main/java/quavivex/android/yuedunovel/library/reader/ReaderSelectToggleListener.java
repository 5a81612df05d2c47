package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class ReaderSelectToggleListener implements View.OnClickListener {
    final ReaderMenu readerView;

    ReaderSelectToggleListener(ReaderMenu readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onClick(View v) {
        // The view's selected state is the only record of the toggle. The callback fires before
        // the state is flipped.
        if (v.isSelected()) {
            readerView.menuListener.onToggleOff();
            v.setSelected(false);
        } else {
            readerView.menuListener.onToggleOn();
            v.setSelected(true);
        }
    }
}
