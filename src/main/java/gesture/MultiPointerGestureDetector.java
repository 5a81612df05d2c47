package gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

/**
 * Follows the active pointer through multi-touch events, switching to
 * another pointer when the active one goes up.
 * 
 * Only available on SDK 5 and above.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiPointerGestureDetector extends BaseGestureDetector {

	private static final int INVALID_POINTER_ID = -1;

	private int activePointerId = INVALID_POINTER_ID;
	private int activePointerIndex = 0;

	public MultiPointerGestureDetector(final Context context) {
		super(context);
	}

	@Override
	float getActiveX(final MotionEvent ev) {
		try {
			return ev.getX(activePointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	@Override
	float getActiveY(final MotionEvent ev) {
		try {
			return ev.getY(activePointerIndex);
		} catch (Exception e) {
			return ev.getY();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
			final int action = ev.getAction();
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					activePointerId = ev.getPointerId(0);
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					activePointerId = INVALID_POINTER_ID;
					break;

				case MotionEvent.ACTION_POINTER_UP:
					// Decodes the pointer index from the second byte: action 0x0106 gives 0x0100
					// >> 8 = 1.
					final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

					final int pointerId = ev.getPointerId(pointerIndex);
					if (pointerId == activePointerId) {
						// This was our active pointer going up. Choose a new
						// active pointer and adjust accordingly.
						final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
						// Takes the other of the first two pointers. Resetting lastX/lastY keeps
						// the next move delta from jumping to the new finger's position.
						activePointerId = ev.getPointerId(newPointerIndex);
						lastX = ev.getX(newPointerIndex);
						lastY = ev.getY(newPointerIndex);
					}
					break;
			}

			// Runs before super.onTouchEvent so the base reads the current index. findPointerIndex
			// may return -1; getActiveX/Y then fall back to the first pointer if getX throws.
			activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
		return super.onTouchEvent(ev);
	}
}
