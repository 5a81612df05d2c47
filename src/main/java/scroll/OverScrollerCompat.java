/*
 * Wraps an OverScroller and passes overX and overY to fling, so content may run past the min and
 * max bounds by up to that many pixels before settling back. The scroller field is protected so
 * subclasses can drive it directly, and every other method delegates straight to it.
 */
package scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerCompat extends ScrollerCompat {

	protected OverScroller scroller;
	private boolean pendingSettle = false;

	public OverScrollerCompat(final Context context) {
		super();
		scroller = new OverScroller(context);
	}

	@Override
	public boolean computeScrollOffset() {
		// While pendingSettle is true, one extra advance runs and its result is discarded before
		// the call whose result is returned; clearing the flag limits this to once.
		if (this.pendingSettle) {
			this.scroller.computeScrollOffset();
			this.pendingSettle = false;
		}
		return this.scroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
		this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
	}

	@Override
	public void forceFinished(boolean finished) {
		this.scroller.forceFinished(finished);
	}

	@Override
	public boolean isFinished() {
		return this.scroller.isFinished();
	}

	@Override
	public int getCurrX() {
		return this.scroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return this.scroller.getCurrY();
	}

}
