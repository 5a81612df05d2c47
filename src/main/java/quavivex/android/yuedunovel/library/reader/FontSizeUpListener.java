/*
 * Raises the reader font size level by one step, clamped at 10, and keeps the two size buttons'
 * enabled states consistent with the new level.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

import quavivex.android.yuedunovel.library.R;

class FontSizeUpListener implements View.OnClickListener {

	final ReaderMenu menu;

	FontSizeUpListener(ReaderMenu menu){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		int size = menu.settings.getFontSizeLevel() + 1;
		if (size > 10) {
			size = 10;
		}
		// Reaching 10, for example from 9, shows the maximum tip and disables this button. The
		// smaller button is re-enabled because ReaderMenu disables it at level 0.
		if(size==10) {
			menu.showToast(R.string.reader_menu_item_font_size_max_tip);
			v.setEnabled(false);
		}
		menu.settings.setFontSizeLevel(size);
		if(!menu.fontSmallButton.isEnabled()) {
			menu.fontSmallButton.setEnabled(true);
		}
	}
}
