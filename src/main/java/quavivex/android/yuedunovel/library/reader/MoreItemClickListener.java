/*
 * Handles the two entries of the more panel. Book info closes the menu at once without animation
 * and opens the info view 200 ms later through the anchor view. Comments are opened immediately,
 * with the menu left in place.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

import quavivex.android.yuedunovel.library.R;

class MoreItemClickListener implements View.OnClickListener {

		final ReaderMenu menu;

		MoreItemClickListener(ReaderMenu menu){
			this.menu = menu;
		}

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.tv_bookInfo) {
				menu.dismissWithoutAnimation();
				menu.anchorView.postDelayed(new Runnable() {

					@Override
					public void run() {
						menu.menuListener.showBookInfo();
					}
				}, 200);
			} else if (id == R.id.tv_comments) {
				menu.menuListener.showComments();
			}
		}
	}
