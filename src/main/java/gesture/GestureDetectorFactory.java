/*
 * Picks a detector by the running SDK level: below ECLAIR the single-pointer base, below FROYO the
 * multi-pointer one, otherwise the scaling one, then attaches the listener before returning it.
 */
package gesture;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {
	
	public static GestureDetector create(final Context context, OnGestureListener listener) {
		GestureDetector gestureDetector;
		
	    int version = Build.VERSION.SDK_INT;

	    if (version < Build.VERSION_CODES.ECLAIR) {
	        gestureDetector = new BaseGestureDetector(context);
	    } else if (version < Build.VERSION_CODES.FROYO) {
	        gestureDetector = new MultiPointerGestureDetector(context);
	    } else {
	        gestureDetector = new ScalingGestureDetector(context);
	    }
	    gestureDetector.setListener(listener);
	    return gestureDetector;
	}

}
