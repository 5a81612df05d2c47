/*
 * Cancels the recharge screen's yuebi dialog when the view this listener is attached to is
 * clicked.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class YuebiCancelClickListener implements View.OnClickListener{

	final RechargeActivity.YuebiDialog dialog;

	YuebiCancelClickListener(RechargeActivity.YuebiDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.cancel();
	}
}
