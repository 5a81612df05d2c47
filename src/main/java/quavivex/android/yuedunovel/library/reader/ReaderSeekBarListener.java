package quavivex.android.yuedunovel.library.reader;

import android.widget.SeekBar;

/**
 * Passes seek bar drags to the player and mirrors progress into the menu.
 */
class ReaderSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ReaderMenu readerView;

    ReaderSeekBarListener(ReaderMenu readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens only on release, so dragging does not cause repeated seeks.
        readerView.player.seekTo(seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback pauses while the user drags. Nothing here resumes it.
        readerView.player.pause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Called for both user and programmatic changes, with progress measured against the bar's
        // max.
        readerView.onSpanEvent(progress, seekBar.getMax(), null);
    }
}
