/*
 * On the UI thread, hides the buy action view first. Bind state "1003" opens page 0. Any other
 * state sets page type 1 and loads the bind URL, the same step UnicomPayShowPageRunnable takes.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

import quavivex.android.yuedunovel.library.reader.unicom.BindStateInfoUnicom;

class UnicomBindStateUiRunnable implements Runnable {
	final BindStateInfoUnicom bindState;
	final UnicomBindStateTask task;

	UnicomBindStateUiRunnable(UnicomBindStateTask task, BindStateInfoUnicom bindState) {
		this.task = task;
		this.bindState = bindState;
	}

	@Override
	public void run() {
		task.activity.mBuyActionView.setVisibility(View.GONE);
		if ("1003".equals(bindState.getBind_state())) {
			task.activity.openPage(0);
		} else {
			task.activity.mCurPageType = 1;
			task.activity.showPage(task.activity.getPageView(), task.activity.buildBindUrl());
		}
	}
}
