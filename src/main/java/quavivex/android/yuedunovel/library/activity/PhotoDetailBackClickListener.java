/*
 * Finishes the photo detail activity on click, so the back control closes that screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class PhotoDetailBackClickListener implements View.OnClickListener{
	
	final PhotoDetailActivity activity;
	
	PhotoDetailBackClickListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}
	
}
