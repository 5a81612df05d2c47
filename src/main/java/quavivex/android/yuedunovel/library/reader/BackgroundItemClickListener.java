/*
 * Reacts to a tap on a background swatch in the reader menu's grid: it moves the adapter's
 * selection to that cell, then stores the item's mode both as the current theme mode and as the
 * remembered day mode.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;
import android.widget.AdapterView;

import quavivex.android.yuedunovel.library.reader.ReaderBackgrounds.BackgroundItem;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {
	final BackgroundAdapter adapter;
	final ReaderMenu menu;

	BackgroundItemClickListener(ReaderMenu menu, BackgroundAdapter adapter){
		this.menu = menu;
		this.adapter = adapter;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The selection moves before the null check, so the highlight changes even when the grid
		// returns no item for the position.
		adapter.setSelectedPosition(position);
		BackgroundItem item = (BackgroundItem) parent.getItemAtPosition(position);
		if (item != null) {
			int mode = item.mode;
			// The day mode is written too because the model tab in MenuClickListener reads it back
			// when it leaves mode 1. The model tab is then cleared.
			menu.settings.setThemeMode(mode);
			menu.settings.setDayThemeMode(mode);
			menu.modelText.setSelected(false);
		}
	}
}
