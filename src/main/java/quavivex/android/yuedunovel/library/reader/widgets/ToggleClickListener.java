/*
 * Click listener that flips the window's paused flag, passes the new value to the player, then
 * calls the window's scheduleHide.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final VideoWindow window;
	final VideoPlayer player;

	ToggleClickListener(VideoWindow w, VideoPlayer p) {
		window = w;
		player = p;
	}

	@Override
	public void onClick(View v) {
		window.paused = !window.paused;
		player.setPaused(window.paused);
		window.scheduleHide();
	}
}
