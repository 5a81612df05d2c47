/*
 * Receives drag deltas, fling start points with negated velocities, and pinch scale steps.
 */
package gesture;

public interface OnGestureListener {

	public void onDrag(float dx, float dy);
	
	public void onFling(float startX, float startY, float velocityX, float velocityY);
	
	public void onScale(float scaleFactor, float focusX, float focusY);
	
}
