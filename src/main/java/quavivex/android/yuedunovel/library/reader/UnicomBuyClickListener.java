/*
 * Forwards a click on the buy view to activity.checkBindState, which hides the view and queries
 * the binding on a new thread.
 */
package quavivex.android.yuedunovel.library.reader;

import android.view.View;

/**
 * 订购按钮：先查询手机号的绑定状态
 */
class UnicomBuyClickListener implements View.OnClickListener {
	final UnicomPayActivity activity;

	UnicomBuyClickListener(UnicomPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkBindState();
	}
}
