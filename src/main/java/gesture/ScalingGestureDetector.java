/*
 * Feeds every touch event first to a platform ScaleGestureDetector and then to the multi-pointer
 * drag handling, so pinches and drags come from one event stream. The ScaleListener built in the
 * constructor writes scaleInProgress, which isInProgress returns.
 */
package gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds pinch-to-scale detection on top of the multi-pointer handling.
 * 
 * Only available on SDK 8 and above.
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class ScalingGestureDetector extends MultiPointerGestureDetector {

	boolean scaleInProgress = false;
	protected final ScaleGestureDetector scaleDetector;

	public ScalingGestureDetector(final Context context) {
		super(context);

		final ScaleListener scaleListener = new ScaleListener(this);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isInProgress() {
		return scaleInProgress;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// The scale detector's return value is ignored; the result comes from the drag handling,
		// which returns true.
		scaleDetector.onTouchEvent(ev);

		return super.onTouchEvent(ev);
	}
}
