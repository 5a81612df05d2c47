/*
 * Displays one Drawable that the user can pan, fling, pinch-zoom and twist-rotate, with
 * Scroller-driven animations that settle it back into bounds. onMeasure computes drawableRect, the
 * image shrunk to fit and centered, and displayRect, the bounds it is actually drawn in; gestures
 * and animations then edit displayRect and rotation. A GestureDetector handles one-finger scroll,
 * fling and tap, while onTouchEvent handles two-finger moves itself. onDraw steps the scale, pan
 * and rotate scrollers each frame and keeps invalidating while any of them runs. The state field
 * makes the next draw start a settle animation, and an optional callback hears when such an
 * animation starts and ends.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

public class ImgViewer extends View implements GestureDetector.OnGestureListener
{
	/**
	 * STATE_NONE means no settle animation is pending; onDraw turns STATE_FIT into an animation
	 * toward drawableRect and STATE_ACTUAL into one toward initialRect.
	 */
	private static final int STATE_NONE = -1;
	private static final int STATE_FIT = 0;
	private static final int STATE_ACTUAL = 1;
	private static final int BACK_DURATION = 700;
	private static final int SETTLE_DURATION = BACK_DURATION;
	private static final int FLING_DURATION = 1000;
	private static final int ROTATE_DURATION = 700;
	/**
	 * MAX_SCALE bounds the size that clampScale settles to after release, while MIN_SCALE_RATIO
	 * and MAX_ZOOM_RATIO bound live pinching, all as multiples of the fit size; on release below
	 * CLOSE_SCALE_RATIO the view animates to initialRect instead.
	 */
	private static final float MAX_SCALE = 2.5F;
	private static final float CLOSE_SCALE_RATIO = 0.6F;
	private static final float MIN_SCALE_RATIO = 0.5F;
	private static final float MAX_ZOOM_RATIO = 3.0F;
	private Drawable drawable;
	/**
	 * Rect the image animates from on first layout and toward for STATE_ACTUAL; null when none was
	 * given.
	 */
	private Rect initialRect;
	/**
	 * Image scaled down to fit the view and centered, or at intrinsic size if it already fits;
	 * null until onMeasure computes it after each new drawable.
	 */
	private RectF drawableRect;
	/**
	 * Current on-screen bounds of the image before rotation; each draw copies it into the
	 * drawable's bounds, truncated to ints.
	 */
	private RectF displayRect;
	private GestureDetector gestureDetector;
	private Scroller scaleScroller;
	private Scroller panScroller;
	private Scroller rotateScroller;
	/**
	 * True while a settle animation from animateTo runs; clampPosition does nothing then so it
	 * does not fight the animated path, and onDraw does not start another.
	 */
	private boolean animating;
	private int state = STATE_NONE;
	/**
	 * -1 marks no baseline; the first two-finger move only records distance and angle, and later
	 * ones apply the change since the previous event.
	 */
	private float lastDistance;
	private int lastPointerCount;
	private float lastAngle;
	/**
	 * Accumulated rotation in degrees, applied around the image center in onDraw; snapRotation
	 * animates it back to a multiple of 360.
	 */
	private float rotation;
	private ImgViewerCallback callback;
	private PaintFlagsDrawFilter drawFilter;

	public ImgViewer(Context context)
	{
		super(context);
		initView();
	}

	public ImgViewer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public ImgViewer(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	private void initView()
	{
		this.displayRect = new RectF();
		this.gestureDetector = new GestureDetector(this);
		this.scaleScroller = new Scroller(getContext());
		this.panScroller = new Scroller(getContext());
		this.rotateScroller = new Scroller(getContext());
		this.lastDistance = -1.0F;
		this.lastAngle = -1.0F;
		this.lastPointerCount = -1;
		this.rotation = 0.0F;
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	}

	public void setActionCallback(ImgViewerCallback callback)
	{
		this.callback = callback;
	}

	public void setDrawable(Drawable drawable)
	{
		applyDrawable(drawable, null);
	}

	public RectF getDrawableRect()
	{
		return new RectF(drawableRect);
	}

	/**
	 * Only a different drawable resets state: it sets STATE_FIT so the next draw animates to the
	 * fit size, and clears drawableRect so onMeasure recomputes it. Layout is requested either
	 * way.
	 */
	public void applyDrawable(Drawable drawable, Rect initialRect)
	{
		if (this.drawable != drawable)
		{
			this.drawable = drawable;
			this.animating = false;
			if (this.drawable != null)
			{
				this.initialRect = initialRect;
				this.state = STATE_FIT;
			}
			else
			{
				this.initialRect = null;
			}
			this.drawableRect = null;
		}
		requestLayout();
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Intrinsic sizes of 0 or less count as 1, so a drawable without a size still gets a
		// non-empty measure; with no drawable the desired size is 0.
		int drawableWidth = 1;
		int drawableHeight = 1;
		if (this.drawable == null)
		{
			drawableWidth = drawableHeight = 0;
		}
		else
		{
			drawableWidth = this.drawable.getIntrinsicWidth();
			drawableHeight = this.drawable.getIntrinsicHeight();
			if (drawableWidth <= 0)
			{
				drawableWidth = 1;
			}
			if (drawableHeight <= 0)
			{
				drawableHeight = 1;
			}
		}
		int width = Math.max(drawableWidth, getSuggestedMinimumWidth());
		int height = Math.max(drawableHeight, getSuggestedMinimumHeight());
		width = measureDimension(width, widthMeasureSpec);
		height = measureDimension(height, heightMeasureSpec);
		setMeasuredDimension(width, height);
		// Runs once per drawable, because drawableRect is set here and only cleared by
		// applyDrawable; the fit rect uses the measured size.
		if ((this.drawableRect == null) && (this.drawable != null))
		{
			drawableWidth = this.drawable.getIntrinsicWidth();
			drawableHeight = this.drawable.getIntrinsicHeight();
			// Shrink the drawable to fit the view, keeping its aspect ratio
			if ((drawableWidth > width) || (drawableHeight > height))
			{
				int widthDelta = drawableWidth - width;
				int heightDelta = drawableHeight - height;
				// Scales along the axis that overflows more relative to the view size. For example, a
				// 2000x1000 image in an 800x600 view overflows width by 1200 and height by 400, so it
				// becomes 800x400.
				if ((long) drawableWidth * height > (long) drawableHeight * width)
				{
					drawableHeight = drawableHeight * width / drawableWidth;
					drawableWidth = width;
				}
				else
				{
					drawableWidth = drawableWidth * height / drawableHeight;
					drawableHeight = height;
				}
			}
			this.drawableRect = new RectF(0.0F, 0.0F, drawableWidth, drawableHeight);
			centerRect(width, height, this.drawableRect);
			// With an initial rect and a pending fit, the image first appears at initialRect, so
			// the first onDraw animates it from there to the fit rect.
			if ((this.initialRect != null) && (this.state == STATE_FIT))
			{
				this.displayRect.set(this.initialRect);
			}
			else
			{
				this.displayRect.set(this.drawableRect);
			}
		}
	}

	/**
	 * measureSpec carries the desired size and size carries the MeasureSpec: EXACTLY takes the
	 * spec size, AT_MOST the smaller of the two, and anything else the desired size.
	 */
	private int measureDimension(int measureSpec, int size)
	{
		int result = size;
		int specMode = View.MeasureSpec.getMode(size);
		int specSize = View.MeasureSpec.getSize(size);
		switch (specMode)
		{
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		case MeasureSpec.AT_MOST:
			result = Math.min(measureSpec, specSize);
			break;
		case MeasureSpec.UNSPECIFIED:
		default:
			result = measureSpec;
			break;
		}
		return result;
	}

	/**
	 * Keeps the rect's size and moves it so its center is the window's center; an 800x400 rect in
	 * an 800x600 window ends with top 100.
	 */
	private void centerRect(int windowWidth, int windowHeight, RectF rect)
	{
		float width = rect.width();
		float height = rect.height();
		rect.offsetTo(0.0F, 0.0F);
		rect.offset((windowWidth - width) / 2.0F, (windowHeight - height) / 2.0F);
	}

	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (this.drawable != null)
		{
			boolean doInvalidate = false;
			// A pending state starts its settle animation on the next draw; animateTo sets
			// animating, so this runs once per state.
			if ((this.state != STATE_NONE) && (!this.animating))
			{
				animateTo(this.state == STATE_FIT);
			}
			if (this.scaleScroller.computeScrollOffset())
			{
				applyScale(this.scaleScroller.getCurrX(), this.scaleScroller.getCurrY());
				doInvalidate = true;
			}
			else
			{
				// When the scale scroller is done, this reports the end of a settle animation; the
				// callback may change the drawable, so it is checked again below.
				onAnimationFinished();
			}
			if (this.drawable != null)
			{
				// Pan and rotate advance after scale, so the new size is recentered on the
				// animated point in the same frame.
				if (this.panScroller.computeScrollOffset())
				{
					doInvalidate = true;
					centerOnPoint(this.panScroller.getCurrX(), this.panScroller.getCurrY());
				}
				if (this.rotateScroller.computeScrollOffset())
				{
					doInvalidate = true;
					rotateTo(this.rotateScroller.getCurrX(), this.rotateScroller.getCurrY());
				}
				canvas.save();
				canvas.clipRect(0, 0, getWidth(), getHeight());
				canvas.setDrawFilter(drawFilter);
				// The rotation pivots on the image center, and drawing uses anti-aliasing and
				// bitmap filtering; save and restore keep the clip, filter and rotation from
				// leaking into later drawing.
				canvas.rotate(this.rotation, this.displayRect.centerX(), this.displayRect.centerY());
				this.drawable.setBounds((int) this.displayRect.left, (int) this.displayRect.top,
						(int) this.displayRect.right, (int) this.displayRect.bottom);
				this.drawable.draw(canvas);
				canvas.restore();
				// Keeps redrawing frame by frame while any scroller is still running.
				if (doInvalidate)
				{
					invalidate();
				}
			}
		}
	}

	/**
	 * Fires the end callback only for a settle animation, passing true when it went to the fit
	 * size, then clears the state so onDraw does not start it again.
	 */
	private void onAnimationFinished()
	{
		if (this.animating)
		{
			this.animating = false;
			if (this.callback != null)
			{
				this.callback.onAnimationEnd(this.state == STATE_FIT ? true : false);
			}
			this.state = STATE_NONE;
		}
	}

	public boolean hasInitialRect()
	{
		return (this.drawable != null) && (this.initialRect != null);
	}

	/**
	 * Finishes any running animations, then marks STATE_ACTUAL so the next draw animates the image
	 * toward initialRect.
	 */
	public void showActualSize()
	{
		stopAnimations();
		this.state = STATE_ACTUAL;
		invalidate();
	}

	// Angle in degrees (0..360) of the vector from (px2, py2) to (px1, py1), with y pointing up
	private float angleBetween(float px1, float py1, float px2, float py2)
	{
		float dx = px1 - px2;
		float dy = -py1 + py2;
		float angle = 0.0F;
		if (dy == 0.0F)
		{
			if (dx < 0.0F)
				angle = 180.0F;
		}
		else if (dx == 0.0F)
		{
			if (dy < 0.0F)
			{
				angle = 270.0F;
			}
			else
			{
				angle = 90.0F;
			}
		}
		else
		{
			// atan of |dy/dx| gives 0..90, and the quadrant then comes from the signs; for dx 1
			// and dy -1, the base of 45 becomes 315.
			angle = (float) (Math.atan(Math.abs(dy / dx)) / Math.PI * 180.0D);

			if (dy > 0.0F)
			{
				if (dx < 0.0F)
					angle = 180.0F - angle;
			}
			else if (dx < 0.0F)
			{
				angle += 180.0F;
			}
			else
			{
				angle = 360.0F - angle;
			}
		}
		return angle;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = true;
		if (this.drawable == null)
		{
			handled = false;
		}
		else
		{
			// Any touch cuts running animations short; abortAnimation jumps each scroller to its
			// end, and that end is applied before the gesture edits displayRect.
			stopAnimations();
			// True when onScroll moved the image or a fling started; the two-finger branch runs
			// only when the detector did neither.
			boolean need2Invalidate = this.gestureDetector.onTouchEvent(event);
			if (!need2Invalidate)
			{
				// Two-finger move: pinch to zoom and twist to rotate
				if ((event.getAction() == MotionEvent.ACTION_MOVE) && (event.getPointerCount() == 2))
				{
					PointF dp = new PointF();
					// dp is the midpoint between the two pointers.
					dp.set(Math.abs((event.getX(1) - event.getX(0)) / 2.0F + event.getX(0)),
							Math.abs((event.getY(1) - event.getY(0)) / 2.0F + event.getY(0)));
					float currentDistance = PointF.length(Math.abs(event.getX(1) - event.getX(0)),
							Math.abs(event.getY(1) - event.getY(0)));
					float currentAngle = angleBetween(event.getX(1), event.getY(1), event.getX(0), event.getY(0));

					if (this.lastDistance == -1.0F)
					{
						this.lastDistance = currentDistance;
					}
					if (this.lastAngle == -1.0F)
					{
						this.lastAngle = currentAngle;
					}
					// Changes apply only if the previous event also had two pointers, so the first
					// two-finger event just records the baseline.
					if (this.lastPointerCount == event.getPointerCount())
					{
						RectF newRect = new RectF();
						newRect.set(this.displayRect);
						float scaleDistance = this.lastDistance - currentDistance;
						// Finger travel as a fraction of view width scales the rect: in a
						// 1000-wide view, spreading from 300 to 400 apart gives -0.1, so an
						// 800-wide rect grows by 40 on each side.
						float scale = scaleDistance / getWidth();
						float offsetX = this.displayRect.width() * scale / 2.0F;
						float offsetY = this.displayRect.height() * scale / 2.0F;
						newRect.inset(offsetX, offsetY);
						float minWidth = this.drawableRect.width() * MIN_SCALE_RATIO;
						float minHeight = this.drawableRect.height() * MIN_SCALE_RATIO;
						float maxWidth = this.drawableRect.width() * MAX_ZOOM_RATIO;
						float maxHeight = this.drawableRect.height() * MAX_ZOOM_RATIO;
						// Below half the fit size the rect is set to that minimum and centered;
						// above three times the fit size it is capped at the maximum, growing from
						// its current top-left.
						if (newRect.width() < minWidth)
						{
							this.displayRect.set(0.0F, 0.0F, minWidth, minHeight);
							this.displayRect.offsetTo((getWidth() - this.displayRect.width()) / 2.0F,
									(getHeight() - this.displayRect.height()) / 2.0F);
						}
						else if (newRect.width() > maxWidth)
						{
							this.displayRect.set(this.displayRect.left, this.displayRect.top, this.displayRect.left
									+ maxWidth, this.displayRect.top + maxHeight);
						}
						else
						{
							// Keep the point between the fingers in place while scaling
							float xMod = 1.0F - (dp.x - this.displayRect.left) / (this.displayRect.width() / 2.0F);
							float yMod = 1.0F - (dp.y - this.displayRect.top) / (this.displayRect.height() / 2.0F);
							offsetX *= xMod;
							offsetY *= yMod;
							this.displayRect.set(newRect);
							this.displayRect.offset(-offsetX, -offsetY);
						}
						// Ignore small angle changes
						float deltaAngle = this.lastAngle - currentAngle;
						if (!(Math.abs(deltaAngle) > 1.5D))
						{
							deltaAngle = 0.0F;
						}
						this.rotation += deltaAngle;
						need2Invalidate = true;
					}
					this.lastDistance = currentDistance;
					this.lastAngle = currentAngle;
				}
				else
				{
					// Any event other than a two-finger move resets the baselines so the next
					// pinch starts fresh.
					this.lastDistance = -1.0F;
					this.lastAngle = -1.0F;
				}
			}
			if (need2Invalidate)
			{
				// Panning or pinching may leave gaps at the edges; clampPosition pulls the rect
				// back before redrawing.
				clampPosition();
				invalidate();
			}

			// Stored after handling so onScroll and the pinch branch can tell whether the pointer
			// count changed since the last event.
			this.lastPointerCount = event.getPointerCount();
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				// A release under 0.6 times the fit width animates toward initialRect; otherwise
				// an out-of-range size settles back. Either way the rotation snaps upright.
				if (this.displayRect.width() < this.drawableRect.width() * CLOSE_SCALE_RATIO)
				{
					animateTo(false);
				}
				else
				{
					clampScale();
				}
				snapRotation();
			}
		}
		return handled;
	}

	/**
	 * Only the x value of the rotate scroller carries the angle; y is ignored.
	 */
	private void rotateTo(int angle, int y)
	{
		this.rotation = angle;
	}

	// Animates the rotation back to the nearest upright position
	private void snapRotation()
	{
		if (this.drawable != null)
		{
			// The int remainder keeps its sign, so iRotation is in -359..359, and the shorter way
			// round is chosen: 30 animates by -30 to 0, 200 by 160 to 360, and -200 by -160 to
			// -360.
			int iRotation = (int) this.rotation % 360;
			int destRotation = 0 - iRotation;
			if (iRotation != 0)
			{
				if (iRotation > 180)
				{
					destRotation = 360 - iRotation;
				}
				if (iRotation < -180)
				{
					destRotation = -360 - iRotation;
				}
				this.rotateScroller.startScroll(iRotation, iRotation, destRotation, destRotation, ROTATE_DURATION);
				// Computing at once makes the scroller's current values valid before the first
				// draw.
				this.rotateScroller.computeScrollOffset();
				invalidate();
			}
		}
	}

	private void startFling(int velocityX, int velocityY)
	{
		// Flings only when the image is larger than the view in some direction.
		if ((this.drawable != null)
				&& ((this.displayRect.width() > getWidth()) || (this.displayRect.height() > getHeight())))
		{
			// The image center travels a quarter of the fling velocity over one second, so 2000
			// px/s moves it 500 px; centerOnPoint clamps it each frame.
			this.panScroller.startScroll((int) this.displayRect.centerX(), (int) this.displayRect.centerY(), velocityX / 4, velocityY / 4,
					FLING_DURATION);
			this.panScroller.computeScrollOffset();
			invalidate();
		}
	}

	private void centerOnPoint(int x, int y)
	{
		// Moves displayRect so its center is (x, y), then keeps it inside the view.
		this.displayRect.offset(x - this.displayRect.centerX(), y - this.displayRect.centerY());
		clampPosition();
	}

	// Resizes the display rect to the given size around the view's center
	private void applyScale(int width, int height)
	{
		// Insets by half the size difference on each side, so the rect becomes width by height
		// around its own center.
		float dx = (this.displayRect.width() - width) / 2.0F;
		float dy = (this.displayRect.height() - height) / 2.0F;
		this.displayRect.inset(dx, dy);

		// xMod and yMod are 0 when the view center matches the rect center; in an 800-wide view, a
		// rect with left 100 and width 600 gets xMod 0 and no shift.
		float xMod = 1.0F - (getWidth() / 2 - this.displayRect.left) / (this.displayRect.width() / 2.0F);
		float yMod = 1.0F - (getHeight() / 2 - this.displayRect.top) / (this.displayRect.height() / 2.0F);
		dx *= xMod;
		dy *= yMod;
		this.displayRect.offset(-dx, -dy);
		clampPosition();
	}

	private void stopAnimations()
	{
		// abortAnimation moves each scroller to its final values, which are then applied, so
		// stopping commits the animation's end state instead of freezing partway.
		if (!this.scaleScroller.isFinished())
		{
			this.scaleScroller.abortAnimation();
			applyScale(this.scaleScroller.getCurrX(), this.scaleScroller.getCurrY());
		}
		if (!this.panScroller.isFinished())
		{
			this.panScroller.abortAnimation();
			centerOnPoint(this.panScroller.getCurrX(), this.panScroller.getCurrY());
		}
		if (!this.rotateScroller.isFinished())
		{
			this.rotateScroller.abortAnimation();
			rotateTo(this.rotateScroller.getCurrX(), this.rotateScroller.getCurrY());
		}
		// A stopped settle animation still reports its end to the callback.
		onAnimationFinished();
	}

	private void animateTo(boolean fit)
	{
		RectF startRect = this.displayRect;
		RectF endRect = fit ? this.drawableRect : new RectF(this.initialRect);
		this.animating = true;
		// The scale scroller animates width and height as x and y, and the pan scroller animates
		// the center; both are truncated to ints, and onDraw applies them in that order.
		this.scaleScroller.startScroll((int) startRect.width(), (int) startRect.height(),
				(int) (endRect.width() - startRect.width()), (int) (endRect.height() - startRect.height()), SETTLE_DURATION);
		this.scaleScroller.computeScrollOffset();
		this.panScroller.startScroll((int) startRect.centerX(), (int) startRect.centerY(),
				(int) (endRect.centerX() - startRect.centerX()), (int) (endRect.centerY() - startRect.centerY()),
				SETTLE_DURATION);
		this.panScroller.computeScrollOffset();
		if (this.callback != null)
		{
			// onReset fires as the animation starts, and onAnimationEnd fires when it finishes.
			this.callback.onReset(fit);
		}
		invalidate();
	}

	// Animates the scale back into the allowed range
	private void clampScale()
	{
		if (this.drawable != null)
		{
			float fitWidth = this.drawableRect.width();
			// A rect smaller than fit animates back to the fit size; one larger than MAX_SCALE
			// times fit animates down to that cap.
			if (this.displayRect.width() < fitWidth)
			{
				int width = (int) this.displayRect.width();
				int height = (int) this.displayRect.height();
				this.scaleScroller.startScroll(width, height, (int) (fitWidth - this.displayRect.width()),
						(int) (this.drawableRect.height() - this.displayRect.height()), SETTLE_DURATION);
				this.scaleScroller.computeScrollOffset();
				invalidate();
			}
			float maxWidth = this.drawableRect.width() * MAX_SCALE;
			float maxHeight = this.drawableRect.height() * MAX_SCALE;
			if (this.displayRect.width() > maxWidth)
			{
				int width = (int) this.displayRect.width();
				int height = (int) this.displayRect.height();
				this.scaleScroller.startScroll(width, height, (int) (maxWidth - this.displayRect.width()),
						(int) (maxHeight - this.displayRect.height()), SETTLE_DURATION);
				this.scaleScroller.computeScrollOffset();
				invalidate();
			}
		}
	}

	// Keeps the image edges inside the view, or centers it when smaller than the view
	private void clampPosition()
	{
		// Skipped during settle animations. A rect wider than the view has the gap closed at
		// whichever edge shows one; a narrower rect is centered, so width 600 in an 800 view gets
		// left 100. Height is handled the same way.
		if (!this.animating)
		{
			if (this.displayRect.width() > getWidth())
			{
				if (this.displayRect.left > 0.0F)
				{
					this.displayRect.offsetTo(0.0F, this.displayRect.top);
				}
				else if (this.displayRect.right < getWidth())
				{
					this.displayRect.offsetTo(getWidth() - this.displayRect.width(), this.displayRect.top);
				}
			}
			else
			{
				this.displayRect.offsetTo((getWidth() - this.displayRect.width()) / 2.0F, this.displayRect.top);
			}
			if (this.displayRect.height() > getHeight())
			{
				if (this.displayRect.top > 0.0F)
				{
					this.displayRect.offsetTo(this.displayRect.left, 0.0F);
				}
				else if (this.displayRect.bottom < getHeight())
				{
					this.displayRect.offsetTo(this.displayRect.left, getHeight() - this.displayRect.height());
				}
			}
			else
			{
				this.displayRect.offsetTo(this.displayRect.left, (getHeight() - this.displayRect.height()) / 2.0F);
			}
		}
	}

	public boolean onDown(MotionEvent e)
	{
		// A new gesture clears the pinch baselines; returning false leaves down events unconsumed.
		this.lastDistance = -1.0F;
		this.lastPointerCount = e.getPointerCount();
		this.lastAngle = -1.0F;
		return false;
	}

	public void onShowPress(MotionEvent e)
	{
	}

	public boolean onSingleTapUp(MotionEvent e)
	{
		// A tap animates the image to initialRect through STATE_ACTUAL.
		showActualSize();
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		boolean need2Invalidate = true;
		// Pans only with a single finger that was also alone on the previous event, so lifting one
		// finger of a pinch does not make the image jump.
		if ((e2.getPointerCount() == 1) && (this.lastPointerCount == e2.getPointerCount()))
		{
			this.displayRect.offset(-distanceX, -distanceY);
			need2Invalidate = true;
		}
		else
		{
			need2Invalidate = false;
		}
		return need2Invalidate;
	}

	public void onLongPress(MotionEvent e)
	{
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		startFling((int) velocityX, (int) velocityY);
		return true;
	}

	/**
	 * Receives settle-animation events; the flag is true when the target is the fit size and false
	 * when it is initialRect.
	 */
	public static abstract interface ImgViewerCallback
	{
		public abstract void onAnimationEnd(boolean fit);

		public abstract void onReset(boolean fit);
	}
}
