/*
 * Claims stage 1 only while its progress marker is activated. ReceiveScoreCallback deactivates it
 * after a successful claim, so later taps do nothing.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class ReceiveStage1ClickListener implements View.OnClickListener{
	
	final MyReceiveCodeExchangeActivity activity;
	
	ReceiveStage1ClickListener(MyReceiveCodeExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.tvProgressBarSave1.isActivated()){
			activity.receiveScore(1);
		}
	}
	
}
