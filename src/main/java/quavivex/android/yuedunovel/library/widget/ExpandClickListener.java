/*
 * A click handler that makes any click on its view toggle the expanded state of its owner.
 */
package quavivex.android.yuedunovel.library.widget;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
	final ExpandableTextView owner;

	ExpandClickListener(ExpandableTextView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.toggle();
	}
}
