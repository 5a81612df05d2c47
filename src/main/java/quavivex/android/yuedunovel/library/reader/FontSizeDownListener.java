/*
 * Lowers the reader font size level by one step, clamped at 0, and keeps the two size buttons'
 * enabled states consistent with the new level.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

import quavivex.android.yuedunovel.library.R;

class FontSizeDownListener implements View.OnClickListener {

	final ReaderMenu menu;

	FontSizeDownListener(ReaderMenu menu){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		int size = menu.settings.getFontSizeLevel() - 1;
		if (size < 0) {
			size = 0;
		}
		// At level 0 this button disables itself; for example, level 1 becomes 0 and the minimum
		// tip is shown. The larger button is re-enabled because ReaderMenu disables it at level
		// 10.
		if(size==0) {
			menu.showToast(R.string.reader_menu_item_font_size_min_tip);
			v.setEnabled(false);
		}
		menu.settings.setFontSizeLevel(size);
		if(!menu.fontLargeButton.isEnabled()) {
			menu.fontLargeButton.setEnabled(true);
		}
	}
}
