package gesture;

import android.content.Context;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Single-pointer detector. A drag starts once movement from the down point reaches touch slop, and
 * a fling is reported on release if either velocity axis reaches the minimum.
 */
public class BaseGestureDetector implements GestureDetector {

	private static final String LOG_TAG = "CupcakeGestureDetector";

	// Touch testing
	final float touchSlop;

	// Threshold (pixels/s) at which a fling is performed
	final float minFlingVelocity;

	// Current state
	float lastX, lastY;
	private boolean isDragging;
	private VelocityTracker velocityTracker;

	protected OnGestureListener listener;

	@Override
	public void setListener(OnGestureListener listener) {
		this.listener = listener;
	}

	public BaseGestureDetector(final Context context) {
		final ViewConfiguration config = ViewConfiguration.get(context);
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		touchSlop = config.getScaledTouchSlop();
	}

	/**
	 * Returns the "x" position for a ACTION_DOWN or ACTION_MOVE event.
	 * Subclasses may override this method.
	 * 
	 * @return the current x-position for a valid down or move event.
	 */
	float getActiveX(final MotionEvent ev) {
		return ev.getX();
	}

	/**
	 * Returns the "y" position for a ACTION_DOWN or ACTION_MOVE event.
	 * Subclasses may override this method.
	 * 
	 * @return the current y-position for a valid down or move event.
	 */
	float getActiveY(final MotionEvent ev) {
		return ev.getY();
	}

	@Override
	public boolean isInProgress() {
		return false;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// Matches the raw action, so multi-pointer actions match no case here.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN : {
				velocityTracker = VelocityTracker.obtain();
				if (null != velocityTracker) {
					velocityTracker.addMovement(ev);
				} else {
					Log.i(LOG_TAG, "Velocity tracker is null");
				}

				lastX = getActiveX(ev);
				lastY = getActiveY(ev);
				isDragging = false;
				break;
			}

			case MotionEvent.ACTION_MOVE : {
				final float x = getActiveX(ev);
				final float y = getActiveY(ev);
				final float dx = x - lastX, dy = y - lastY;

				// Once set, dragging stays on until the next ACTION_DOWN. lastX/lastY move only
				// while dragging, so the slop test measures from the down point. With slop 8, a
				// move of (3, 4) gives 5 and is not yet a drag.
				if (!isDragging) {
					// Use Pythagoras to see if drag length is larger than
					// touch slop
					isDragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
				}

				if (isDragging) {
					listener.onDrag(dx, dy);
					lastX = x;
					lastY = y;

					// Add  movement to velocity tracker
					if (null != velocityTracker) {
						velocityTracker.addMovement(ev);
					}
				}
				break;
			}

			case MotionEvent.ACTION_UP : {
				if (isDragging) {
					if (null != velocityTracker) {
						lastX = getActiveX(ev);
						lastY = getActiveY(ev);

						// Compute velocity in pixels per second
						velocityTracker.addMovement(ev);
						velocityTracker.computeCurrentVelocity(1000);

						final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

						// If the velocity reaches the minimum fling velocity,
						// call listener
						if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
							// Velocities are passed negated, opposite to the finger's direction.
							listener.onFling(lastX, lastY, -vX, -vY);
						}
					}
				}

				// Recycle Velocity Tracker
				if (null != velocityTracker) {
					// The tracker is recycled on every UP or CANCEL, so each ACTION_DOWN obtains a
					// new one.
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL:
				// Recycle Velocity Tracker
				if (null != velocityTracker) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;
		}

		return true;
	}

}
