/*
 * OverScroller wrapper whose computeScrollOffset calls the scroller directly, without the parent's
 * pendingSettle step.
 */
package scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IcsOverScrollerCompat extends OverScrollerCompat {

	public IcsOverScrollerCompat(Context context) {
		super(context);
	}

	@Override
	public boolean computeScrollOffset() {
		return this.scroller.computeScrollOffset();
	}

}
