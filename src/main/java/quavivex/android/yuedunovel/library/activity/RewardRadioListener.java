/*
 * Responds when an option in the app's own RadioGroup changes on the reward screen.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;
import android.widget.RadioButton;

import quavivex.android.yuedunovel.library.widget.RadioGroup;

class RewardRadioListener implements RadioGroup.CheckedChangeCallback{
	
	final RewardActivity activity;
	
	RewardRadioListener(RewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int i) {
		View rb = radioGroup.findViewById(i);
		// It acts only when the id resolves to a checked RadioButton. It then clears et_yuebi so
		// the preset choice replaces any typed amount, and it enables the reward button.
		if(rb instanceof RadioButton && ((RadioButton) rb).isChecked()){
			activity.et_yuebi.setText("");
			activity.tv_reward.setEnabled(true);
		}
	}
}
