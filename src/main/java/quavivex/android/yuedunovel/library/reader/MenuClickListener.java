/*
 * Dispatches taps on the four bottom menu tabs by view id. The select and more tabs act as
 * mutually exclusive toggles: selecting one clears the other, and tapping the selected one returns
 * to the jump-page panel. The model tab switches the theme between mode 1 and the stored day mode.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

import quavivex.android.yuedunovel.library.R;

class MenuClickListener implements View.OnClickListener {
	final ReaderMenu menu;

	MenuClickListener(ReaderMenu menu){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_menu_catalog) {
			//目录
			menu.menuListener.onCatalogClicked();
			// The dismiss is posted 10 ms later on the main handler, after the listener has
			// handled the catalog click.
			menu.mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					menu.dismiss();
				}
			}, 10);
		} else if (id == R.id.tv_menu_select){
			menu.moreText.setSelected(false);
			if (menu.selectText.isSelected()) {
				menu.selectText.setSelected(false);
				menu.showJumpPage();
			} else {
				menu.selectText.setSelected(true);
				menu.showFontSettings();
			}
		} else if (id == R.id.tv_menu_model) {
			// Mode 1 is the value ReaderMenu keeps as MODE_NIGHT. Leaving it restores the day mode
			// saved by BackgroundItemClickListener; for example, a stored day mode of 3 becomes
			// the theme again.
			if (menu.settings.getThemeMode() == 1) {
				int oldMode = menu.settings.getDayThemeMode();
				menu.settings.setThemeMode(oldMode);
				menu.modelText.setSelected(false);
			} else{
				menu.settings.setThemeMode(1);
				menu.modelText.setSelected(true);
			}
		} else if (id == R.id.tv_menu_more) {
			menu.selectText.setSelected(false);
			if (menu.moreText.isSelected()) {
				menu.moreText.setSelected(false);
				menu.showJumpPage();
			} else {
				menu.moreText.setSelected(true);
				menu.showMoreMenu();
			}
		}
	}
}
