/*
 * After a successful series-pay update, hides the buy view and then calls purchaseByOrder on the
 * UI thread.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class UnicomSeriesPayUiRunnable implements Runnable {
	final UnicomSeriesPayTask task;
	UnicomSeriesPayUiRunnable(UnicomSeriesPayTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.mBuyActionView.setVisibility(View.GONE);
		task.activity.purchaseByOrder();
	}
}
