/*
 * Claims stage 2 only while its marker is activated. A successful claim of stage 2 or 3
 * deactivates it, so further taps do nothing.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class ReceiveStage2ClickListener implements View.OnClickListener{
	
	final MyReceiveCodeExchangeActivity activity;
	
	ReceiveStage2ClickListener(MyReceiveCodeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.tvProgressBarSave2.isActivated()){
			activity.receiveScore(2);
		}
	}
	
}
