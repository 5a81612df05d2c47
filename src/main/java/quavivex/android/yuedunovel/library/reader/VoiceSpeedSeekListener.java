/*
 * Commits the voice speed slider's value when a drag ends, storing it in settings and passing it
 * to the menu listener. Intermediate changes are not acted on.
 */
package quavivex.android.yuedunovel.library.reader;

import android.widget.SeekBar;

class VoiceSpeedSeekListener implements SeekBar.OnSeekBarChangeListener {

	final ReaderMenu menu;

	VoiceSpeedSeekListener(ReaderMenu menu){
		this.menu = menu;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// ReaderMenu.showVoiceRead sets the slider's maximum to 100, so the value is in the range
		// 0 to 100.
		menu.settings.setVoiceSpeed(seekBar.getProgress());
		menu.menuListener.setVoiceSpeed(seekBar.getProgress());
	}

}
