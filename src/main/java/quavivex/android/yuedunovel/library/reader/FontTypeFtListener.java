/*
 * Turns the simplified-Chinese setting off and swaps the selected state of the two script buttons.
 * A click while the setting is already off changes nothing.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class FontTypeFtListener implements View.OnClickListener {

	final ReaderMenu menu;

	FontTypeFtListener(ReaderMenu menu){
		this.menu = menu;
	}
	@Override
	public void onClick(View v) {
		if (menu.settings.isSimplifiedChinese()) {
			menu.fontJtButton.setSelected(false);
			menu.fontFtButton.setSelected(true);
			menu.settings.setSimplifiedChinese(false);
		}
	}
}
