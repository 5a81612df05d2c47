/*
 * Adapts the plain Scroller to ScrollerCompat by delegating every call to one Scroller built from
 * the context. Scroller has no overscroll, so a fling stops exactly at the min and max bounds;
 * computeScrollOffset returns true while the motion is still running and updates getCurrX and
 * getCurrY.
 */
package scroll;

import android.content.Context;
import android.widget.Scroller;

public class LegacyScrollerCompat extends ScrollerCompat {

    private Scroller scroller;

    public LegacyScrollerCompat(final Context context) {
        this.scroller = new Scroller(context);
    }
    
    @Override
    public boolean computeScrollOffset() {
        return this.scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // ignore overX, overY
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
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
