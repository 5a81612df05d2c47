/*
 * Turns the simplified-Chinese setting on and swaps the selected state of the two script buttons.
 * A click while the setting is already on changes nothing.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class FontTypeJtListener implements View.OnClickListener {

	final ReaderMenu menu;

	FontTypeJtListener(ReaderMenu menu){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		if (!menu.settings.isSimplifiedChinese()) {
			menu.fontJtButton.setSelected(true);
			menu.fontFtButton.setSelected(false);
			menu.settings.setSimplifiedChinese(true);
		}

	}

}
