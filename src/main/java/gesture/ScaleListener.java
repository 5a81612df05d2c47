/*
 * Bridges the platform ScaleGestureDetector to its owning ScalingGestureDetector: each scale step
 * goes to the owner's listener with factor and focus point, and the begin, step and end callbacks
 * set or clear the owner's scaleInProgress flag, which isInProgress reports.
 */
package gesture;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final ScalingGestureDetector owner;

	ScaleListener(final ScalingGestureDetector owner) {
		this.owner = owner;
	}

	@Override
	public boolean onScale(final ScaleGestureDetector detector) {
		owner.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		owner.scaleInProgress = true;
		return true;
	}

	@Override
	public boolean onScaleBegin(final ScaleGestureDetector detector) {
		owner.scaleInProgress = true;
		return true;
	}

	@Override
	public void onScaleEnd(final ScaleGestureDetector detector) {
		owner.scaleInProgress = false;
	}
}
