/*
 * Copies the select dialog's chosen amount and money into the recharge popup when the dialog
 * closes.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.DialogInterface;

class SelectDialogDismissListener implements DialogInterface.OnDismissListener{
	
	final RechargeActivity.RechargePopup popup;
	final RechargeActivity.SelectDialog dialog;
	
	SelectDialogDismissListener(RechargeActivity.RechargePopup popup, RechargeActivity.SelectDialog dialog) {
		this.popup = popup;
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		// The copy happens only while the recharge popup window exists and is still showing, so a
		// closed popup is not updated.
		if (popup.activity.rechargePopupWindow!=null&&popup.activity.rechargePopupWindow.isShowing()){
			popup.updateAmount(dialog.amount,dialog.money);
		}
	}
}
