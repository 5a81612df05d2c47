/*
 * Ties a seek bar to the menu's player. Touching the bar pauses playback, and releasing it seeks
 * to the chosen progress. Every progress change, whether from the user or from code, goes to
 * onSpanEvent with the bar's max.
 */
package quavivex.android.yuedunovel.library.reader;

import android.widget.SeekBar;

class ReaderSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ReaderMenu menu;

    ReaderSeekBarListener(ReaderMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        menu.player.seekTo(seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        menu.player.pause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        menu.onSpanEvent(progress, seekBar.getMax(), null);
    }
}
