/*
 * Binds a reward amount and its dialog to the reward activity. Confirming the dialog then calls
 * requestReward with exactly those values.
 */
package quavivex.android.yuedunovel.library.activity;

import reader.dialog.RewardDialog;

class RewardConfirmListener implements RewardDialog.RewardCallback{
	private final RewardActivity activity;
	private final int amount;
	private final RewardDialog dialog;

	RewardConfirmListener(RewardActivity activity, int amount, RewardDialog dialog) {
		this.activity = activity;
		this.amount = amount;
		this.dialog = dialog;
	}

	@Override
	public void onReward() {
		activity.requestReward(amount,dialog);
	}
}
