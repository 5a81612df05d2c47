package quavivex.android.yuedunovel.library.activity;

import android.view.View;

/**
 * Back button; it only closes the rank detail screen.
 */
class RankDetailBackClickListener implements View.OnClickListener{
	
	final RankDetialActivity activity;
	
	RankDetailBackClickListener(RankDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
