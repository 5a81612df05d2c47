/*
 * Sends payType as a string, with the book's outBookId and the stored access token, to update
 * series payment. Only a "0000" reply moves to the UI thread, where the buy view is hidden and the
 * order is placed.
 */
package quavivex.android.yuedunovel.library.reader;

import quavivex.android.yuedunovel.library.reader.unicom.CommonInfoUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.UnicomApiUtil;

class UnicomSeriesPayTask implements Runnable {
	final int payType;
	final UnicomPayActivity activity;

	UnicomSeriesPayTask(UnicomPayActivity activity, int payType) {
		this.activity = activity;
		this.payType = payType;
	}

	@Override
	public void run() {
		CommonInfoUnicom result = UnicomApiUtil.updateSeriesPay(activity.mAccessToken, activity.mBook.getOutBookId(), String.valueOf(payType));
		if (result != null && "0000".equals(result.getCode())) {
			activity.runOnUiThread(new UnicomSeriesPayUiRunnable(this));
		}
	}
}
