/*
 * Enables the recharge popup's confirm button as soon as any payment option in the radio group is
 * checked, whichever option it is.
 */
package quavivex.android.yuedunovel.library.activity;

import android.widget.RadioGroup;

class PayWayCheckedListener implements RadioGroup.OnCheckedChangeListener{

	final RechargeActivity.RechargePopup popup;
	
	PayWayCheckedListener(RechargeActivity.RechargePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		popup.confirmText.setEnabled(true);
	}
}
