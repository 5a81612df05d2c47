/*
 * Watches the flower count field of FlowerActivity. Each edit is parsed by the activity's
 * parseCount, the resulting yuebi cost is written to tv_total, and tv_confirm is enabled depending
 * on that count.
 */
package quavivex.android.yuedunovel.library.activity;

import android.text.Editable;
import android.text.TextWatcher;

import quavivex.android.yuedunovel.library.R;

/**
 * Shows the yuebi total of the typed flowers and enables confirm for one or more.
 */
class FlowerCountWatcher implements TextWatcher {
	final FlowerActivity activity;

	FlowerCountWatcher(FlowerActivity activity) {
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
		int count = activity.parseCount(s.toString());
		// The yuebiCount string is filled with count times FlowerActivity.FLOWER_COUNT, so typing
		// 3 shows 3 × FLOWER_COUNT and a parsed 0 shows 0.
		activity.tv_total.setText(activity.getString(R.string.yuebiCount, String.valueOf(count * FlowerActivity.FLOWER_COUNT)));
		activity.tv_confirm.setEnabled(count > 0);
	}
}
