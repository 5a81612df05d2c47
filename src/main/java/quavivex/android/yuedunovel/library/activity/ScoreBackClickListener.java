/*
 * Finishes the score activity on click, so its back control closes that screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class ScoreBackClickListener implements View.OnClickListener{
	
	final MyScoreActivity activity;
	
	ScoreBackClickListener(MyScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
