/*
 * Turns a finished drag on the page slider into a page jump through ReaderMenu.jumpToPage.
 * Progress changes during the drag are not acted on.
 */
package quavivex.android.yuedunovel.library.reader;

import android.widget.SeekBar;

class JumpPageSeekListener implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Position captured when a drag begins, passed on as the second argument of jumpToPage.
	 */
	int savedProgress;
	final ReaderMenu menu;

	JumpPageSeekListener(ReaderMenu menu){
		this.menu = menu;
		savedProgress = 0;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		savedProgress = seekBar.getProgress();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		int progress = seekBar.getProgress();
		menu.jumpToPage(progress, savedProgress);
	}
}
