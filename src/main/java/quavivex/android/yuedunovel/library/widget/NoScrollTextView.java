/*
 * A text view linked to an expandable text view owner that keeps its content at its starting
 * position, whatever scroll request it gets.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

class NoScrollTextView extends TextView {
	final ExpandableTextView owner;
	NoScrollTextView(ExpandableTextView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}
	// Scrolling is ignored entirely.
	@Override
	public void scrollTo(int x, int y) {
	}
}
