/*
 * Closes the recharge screen's success dialog when run. It checks for null and visibility first,
 * so a dialog that was never created or is already closed is left alone.
 */
package quavivex.android.yuedunovel.library.activity;

class PaySuccessDismissRunnable implements Runnable{
	final RechargeActivity activity;

	PaySuccessDismissRunnable(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(null!= activity.paySuccDialog && activity.paySuccDialog.isShowing()){
			activity.paySuccDialog.dismiss();
		}
	}
}
