/*
 * On the UI thread, state "1" sends the order straight through purchaseByOrder. Any other value,
 * including null, shows the buy action view instead.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

import quavivex.android.yuedunovel.library.reader.unicom.SeriesPayStateInfo;

class UnicomSeriesPayStateUiRunnable implements Runnable {
	final SeriesPayStateInfo seriesPayState;
	final UnicomSeriesPayStateTask task;

	UnicomSeriesPayStateUiRunnable(UnicomSeriesPayStateTask task, SeriesPayStateInfo seriesPayState) {
		this.task = task;
		this.seriesPayState = seriesPayState;
	}

	@Override
	public void run() {
		if ("1".equals(seriesPayState.getSeries_pay_state())) {
			task.activity.purchaseByOrder();
		} else {
			task.activity.mBuyActionView.setVisibility(View.VISIBLE);
		}
	}
}
