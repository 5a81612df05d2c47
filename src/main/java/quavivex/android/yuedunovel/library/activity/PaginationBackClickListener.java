/*
 * Handles the back button on the pagination screen: any click finishes the held activity and
 * closes that screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class PaginationBackClickListener implements View.OnClickListener{
	
	final PaginationActivity activity;
	
	PaginationBackClickListener(PaginationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
	
}
