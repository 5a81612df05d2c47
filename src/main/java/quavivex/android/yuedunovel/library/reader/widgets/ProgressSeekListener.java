/*
 * Seek bar listener that pauses the player when a drag begins, seeks to the bar's progress when it
 * ends, and passes every progress change to the window's progress display.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener 
{
	final VideoWindow window;
	final VideoPlayer player;
	
	ProgressSeekListener(VideoWindow w, VideoPlayer p)
	{
		window = w;
		player = p;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		player.seekTo(seekBar.getProgress());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
		player.pause();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		window.updateProgress(progress, seekBar.getMax(), null);
		// Only changes made by the user call scheduleHide; programmatic progress updates do not.
		if(fromUser)
			window.scheduleHide();
	}
}
