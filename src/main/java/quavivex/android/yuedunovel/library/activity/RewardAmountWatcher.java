/*
 * Keeps RewardActivity's typed amount and its rg_yuebi preset group from both counting at once,
 * and sets whether tv_reward is enabled after every edit.
 */
package quavivex.android.yuedunovel.library.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A typed amount replaces the preset choice; without one the reward button needs a preset.
 */
class RewardAmountWatcher implements TextWatcher {
    final RewardActivity activity;

    RewardAmountWatcher(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.getInputAmount() > 0) {
            // Clearing the preset leaves the typed amount as the only choice, so the button is
            // enabled whatever the group showed before.
            activity.rg_yuebi.clearCheck();
            activity.tv_reward.setEnabled(true);
        } else {
            // An amount of 0 or less from getInputAmount leaves the button enabled only if a
            // preset is checked; -1 is RadioGroup's value for no selection.
            activity.tv_reward.setEnabled(activity.rg_yuebi.getCheckedRadioButtonId() != -1);
        }
    }
}
