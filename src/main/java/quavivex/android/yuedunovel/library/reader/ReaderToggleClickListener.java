/*
 * Flips the menu's shared paused flag on each click and passes the new value to the player.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class ReaderToggleClickListener implements View.OnClickListener {
	final ReaderMenu menu;

	ReaderToggleClickListener(ReaderMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.paused = !menu.paused;
		menu.player.setPaused(menu.paused);
	}
}
