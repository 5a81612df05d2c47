/*
 * Claims stage 3 only while its marker is activated. A successful stage 3 claim deactivates all
 * three markers, so taps stop having an effect.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class ReceiveStage3ClickListener implements View.OnClickListener{
	
	final MyReceiveCodeExchangeActivity activity;
	
	ReceiveStage3ClickListener(MyReceiveCodeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.tvProgressBarSave3.isActivated()){
			activity.receiveScore(3);
		}
	}
	
}
