/*
 * Restores full window opacity when the recharge popup closes. It reads the activity window's
 * layout attributes, sets alpha back to 1.0 and writes them back.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class RechargePopupDismissListener implements PopupWindow.OnDismissListener{
	
	final RechargeActivity.RechargePopup popup;
	
	RechargePopupDismissListener(RechargeActivity.RechargePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = popup.activity.mContext.getWindow().getAttributes();
		params.alpha = 1.0f;
		// Writing the params back with setAttributes is what applies the new alpha to the window.
		popup.activity.mContext.getWindow().setAttributes(params);
	}
}
