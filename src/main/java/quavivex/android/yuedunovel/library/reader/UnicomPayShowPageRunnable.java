/*
 * UI-thread step after a token is obtained for action type 1: hides the buy view, sets page type 1
 * and loads the bind URL.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

class UnicomPayShowPageRunnable implements Runnable {
	final UnicomAccessTokenTask task;
	UnicomPayShowPageRunnable(UnicomAccessTokenTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.mBuyActionView.setVisibility(View.GONE);
		task.activity.mCurPageType = 1;
		task.activity.showPage(task.activity.getPageView(), task.activity.buildBindUrl());
	}
}
