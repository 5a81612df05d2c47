/*
 * Drives screen brightness from the menu's brightness slider. Each progress change is applied to
 * the window at once, but only the value at release is stored.
 */
package quavivex.android.yuedunovel.library.reader;

import android.widget.SeekBar;

/**
 * 亮度调节，SeekBar
 */
class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

	final ReaderMenu menu;
	BrightnessSeekListener(ReaderMenu menu){
		this.menu = menu;
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		menu.setBrightness(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only the final position reaches saveBrightness; the intermediate values from
		// onProgressChanged are applied but not stored.
		menu.settings.saveBrightness(seekBar.getProgress());
	}
}
