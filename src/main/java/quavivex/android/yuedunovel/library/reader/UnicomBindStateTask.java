/*
 * Queries the Unicom bind state with the activity's mAccessToken, so that token must already be
 * set. Only a "0000" reply is passed to the UI thread; other replies are dropped.
 */
package quavivex.android.yuedunovel.library.reader;

import quavivex.android.yuedunovel.library.reader.unicom.BindStateInfoUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.UnicomApiUtil;

class UnicomBindStateTask implements Runnable {
	final UnicomPayActivity activity;

	UnicomBindStateTask(UnicomPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BindStateInfoUnicom bindState = UnicomApiUtil.getUnicomBindStateInfo(activity.mAccessToken);
		if (bindState != null && "0000".equals(bindState.getCode())) {
			activity.runOnUiThread(new UnicomBindStateUiRunnable(this, bindState));
		}
	}
}
