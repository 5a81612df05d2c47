/*
 * Asks Unicom, with the book's outBookId and the stored access token, for this book's series-pay
 * state. A "0000" reply goes to the UI thread; null or any other code is ignored.
 */
package quavivex.android.yuedunovel.library.reader;

import quavivex.android.yuedunovel.library.reader.unicom.SeriesPayStateInfo;
import quavivex.android.yuedunovel.library.reader.unicom.UnicomApiUtil;

class UnicomSeriesPayStateTask implements Runnable {
	final UnicomPayActivity activity;

	UnicomSeriesPayStateTask(UnicomPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SeriesPayStateInfo seriesPayState = UnicomApiUtil.getUnicomSeriesPaysSate(activity.mBook.getOutBookId(), activity.mAccessToken);
		if (seriesPayState != null && "0000".equals(seriesPayState.getCode())) {
			activity.runOnUiThread(new UnicomSeriesPayStateUiRunnable(this, seriesPayState));
		}
	}
}
