/*
 * Cancel button handler that ends the pay screen, reporting RESULT_OK, not RESULT_CANCELED, to the
 * caller.
 */
package quavivex.android.yuedunovel.library.reader;

import android.app.Activity;
import android.view.View;

class UnicomPayCancelListener implements View.OnClickListener {
	final UnicomPayActivity activity;

	UnicomPayCancelListener(UnicomPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
