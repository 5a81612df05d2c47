/*
 * Opens the photo detail screen's dialog on click. The isShowing check keeps repeated taps from
 * calling show on a dialog that is already open.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class PhotoChangeClickListener implements View.OnClickListener{

	final PhotoDetailActivity activity;
	
	PhotoChangeClickListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.dialog.isShowing()) {
			activity.dialog.show();
		}
	}
	
}
