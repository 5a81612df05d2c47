/*
 * Abstract scroller API the wrappers implement: start motion with fling, call computeScrollOffset
 * each frame until it returns false, and read getCurrX and getCurrY after each call.
 */
package scroll;

/*
 * Common base for the platform scroller wrappers.
 */
abstract public class ScrollerCompat {

	public abstract boolean computeScrollOffset();

	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY);

	public abstract void forceFinished(boolean finished);

	public abstract boolean isFinished();

	public abstract int getCurrX();

	public abstract int getCurrY();

}
