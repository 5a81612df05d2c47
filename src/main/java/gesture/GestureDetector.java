/*
 * Contract the detectors share: set a listener, feed events to onTouchEvent, query isInProgress.
 */
package gesture;

import android.view.MotionEvent;

public interface GestureDetector {

	public void setListener(OnGestureListener listener);
	
	public boolean isInProgress();
	
	public boolean onTouchEvent(MotionEvent ev);
	
}
