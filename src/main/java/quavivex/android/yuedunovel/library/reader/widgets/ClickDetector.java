/*
 * Decides whether a press was a tap: DOWN stores position and time, a MOVE past the slop on either
 * axis stops tracking, and UP asks the listener only if tracking survived and the hold was short
 * enough.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Finds taps in a stream of touch events: a press released near where it went down. A press
 * that moved further is a drag and is not reported.
 */
public class ClickDetector {

	public interface OnClickListener {
		/** Returns whether the tap was used. */
		boolean onClick(MotionEvent event);
	}

	private final OnClickListener listener;
	private final boolean longClickable;
	/**
	 * Checked per axis, so the allowed area is a square: with slop 8, a move of 7 in both x and y
	 * stays a tap.
	 */
	private final int touchSlop = ViewConfiguration.getTouchSlop();
	private boolean tracking;
	private float downX;
	private float downY;
	private long downTime;

	/**
	 * @param longClickable whether a press held past the long-press timeout still counts as a tap
	 */
	public ClickDetector(OnClickListener listener, boolean longClickable) {
		this.listener = listener;
		this.longClickable = longClickable;
	}

	/**
	 * @param intercepted whether another handler took the gesture, which then is no tap
	 * @return whether the event ended a tap that the listener used
	 */
	public boolean onTouch(MotionEvent event, boolean intercepted) {
		// Clearing tracking here means a later UP of the same gesture reports nothing.
		if (intercepted) {
			tracking = false;
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			tracking = true;
			downX = event.getX();
			downY = event.getY();
			downTime = event.getEventTime();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
				tracking = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			// With a 500 ms timeout, a release after 499 ms is a tap, and a release after 500 ms
			// is a tap only when longClickable.
			boolean tap = tracking
					&& (longClickable || event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout());
			tracking = false;
			return tap && listener.onClick(event);
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			break;
		default:
			break;
		}
		return false;
	}
}
