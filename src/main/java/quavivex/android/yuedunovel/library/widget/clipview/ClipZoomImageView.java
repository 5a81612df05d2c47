/*
 * Shows an image behind a fixed clip rectangle of clipWidth by clipHeight centred in the view,
 * lets the user drag, pinch and double-tap to zoom it, and cuts out the pixels under that
 * rectangle. Every transform goes through the single drawMatrix. Drags in onTouchEvent, pinch
 * steps in onScale and animation frames in ZoomAnimator each post a change, call keepInBounds to
 * pull the image edges back to the clip rectangle, then apply the matrix with setImageMatrix.
 * onLayout places the rectangle, the first global layout after an image is set fits that image and
 * sets the scale limits, and each image setter clears the matrix so the fit runs again. The global
 * layout listener is registered only while the view is attached to a window.
 */
package quavivex.android.yuedunovel.library.widget.clipview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.MotionEventCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Crop rectangle size in pixels, fixed at construction and used for the offsets, the bounds
     * checks, the scale limits and the final crop.
     */
    private final int clipWidth, clipHeight;
    private boolean initialized;
    /**
     * Left and top edges of the clip rectangle inside the view; a 1080-wide view with a 600-wide
     * clip gives offsetX = 240.
     */
    private int offsetX;
    private int offsetY;
    /**
     * The defaults hold only until onGlobalLayout sets minScale from the image and makes this four
     * times minScale.
     */
    private float maxScale = 4;
    /**
     * Read and written by ZoomDoubleTapListener, which sets animating to block a second
     * double-tap; ZoomAnimator clears it on its last frame.
     */
    float doubleTapScale = 2f;
    boolean animating;
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Finger whose motion drives dragging; it changes when an extra finger goes down or when this
     * finger lifts.
     */
    private int activePointerId = INVALID_POINTER_ID;
    float minScale = 1.0f;
    private static final long ANIMATION_FRAME_DELAY = 16L;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private float lastTouchX;
    private float lastTouchY;
    private int touchSlop;
    /**
     * Per-frame multipliers for the double-tap animation; going from 1 to 2 at 1.07 a frame takes
     * 11 frames (1.07^11 ≈ 2.10), and the last frame snaps back to the exact target.
     */
    private static final float ZOOM_OUT_FACTOR = 0.93f;
    private static final float ZOOM_IN_FACTOR = 1.07f;
    /**
     * Lets a float size a hair under the clip size, as after scaling to exactly minScale, still
     * count as covering the clip in keepInBounds.
     */
    private static final float EPSILON = .01f;
    private boolean isScaling;
    private boolean isDragging;
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused buffer, so getScale allocates nothing on each touch or frame.
     */
    private final float matrixValues[] = new float[9];


    public ClipZoomImageView(Context context, int clipWidth, int clipHeight) {
        super(context);
        this.clipWidth = clipWidth;
        this.clipHeight = clipHeight;
        initialize(context);
    }

    /**
     * The MATRIX scale type is what makes setImageMatrix take effect on the drawn image.
     */
    private void initialize(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        final GestureDetector.SimpleOnGestureListener gestureListener = new ZoomDoubleTapListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        // A zero size means the view is not laid out yet, so the old offsets are kept. A clip
        // larger than the view gives negative offsets.
        if (width != 0 && height != 0) {
            offsetX = (width - clipWidth) / 2;
            offsetY = (height - clipHeight) / 2;
        }
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        // When the gesture detector consumes an event, such as a double-tap, neither the scale
        // detector nor the drag code sees that event.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }

        // Cleared before the scale detector runs; onScale sets it again when this event is part of
        // a pinch, which stops the drag code from also moving the image.
        isScaling = false;
        scaleDetector.onTouchEvent(ev);

        switch (MotionEventCompat.getActionMasked(ev)) {
        case MotionEvent.ACTION_DOWN:
            activePointerId = ev.getPointerId(0);
            lastTouchX = ev.getX();
            lastTouchY = ev.getY();
            isDragging = false;
            break;

        case MotionEvent.ACTION_MOVE: {
            // If the active finger is missing from this event, the finger at index 0 is used
            // instead.
            final int pointerIndex = getPointerIndex(ev, activePointerId);
            final float x = MotionEventCompat.getX(ev, pointerIndex);
            final float y = MotionEventCompat.getY(ev, pointerIndex);

            final float dx = x - lastTouchX;
            final float dy = y - lastTouchY;

            if (!isDragging) {
                // Use Pythagoras to see if drag length is larger than
                // touch slop
                isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
            }
            if (isDragging) {
                if (!isScaling) {
                    if (getDrawable() != null) {
                        RectF displayRect = getMatrixRectF();
                        float newDx;
                        float newDy;

                        // An image no wider than the clip cannot move sideways; the height check
                        // below works the same way vertically.
                        if (displayRect.width() <= clipWidth) {
                            newDx = 0;
                        } else {
                            newDx = dx;
                        }

                        if (displayRect.height() <= clipHeight) {
                            newDy = 0;
                        } else {
                            newDy = dy;
                        }
                        drawMatrix.postTranslate(newDx, newDy);
                        // The image is clamped before it is drawn, so a drag never shows a gap
                        // inside the clip.
                        keepInBounds();
                        setImageMatrix(drawMatrix);
                    }
                }
            }
            // Until the slop is passed, the start point stays fixed, so small moves add up; once
            // dragging, each move is measured from the previous one.
            if (isDragging) {
                lastTouchX = x;
                lastTouchY = y;
            }
          break;
        }
        // The new finger takes over the drag, and its position becomes the reference point, so the
        // image does not jump.
        case MotionEventCompat.ACTION_POINTER_DOWN: {
            final int index = MotionEventCompat.getActionIndex(ev);
            lastTouchX = MotionEventCompat.getX(ev, index);
            lastTouchY = MotionEventCompat.getY(ev, index);
            activePointerId = MotionEventCompat.getPointerId(ev, index);
            break;
        }

        case MotionEvent.ACTION_CANCEL:
            activePointerId = INVALID_POINTER_ID;
            break;

        case MotionEvent.ACTION_UP:
            activePointerId = INVALID_POINTER_ID;
            break;

        case MotionEventCompat.ACTION_POINTER_UP:
            onPointerUp(ev);
            break;
        }

        return true;
    }

    /**
     * Falls back to index 0 whenever the id is not found, including INVALID_POINTER_ID after an up
     * or cancel.
     */
    private int getPointerIndex(MotionEvent ev, int pointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (index == -1) {
            return 0;
        } else {
            return index;
        }
    }

    private void onPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
            lastTouchX = MotionEventCompat.getX(ev, newPointerIndex);
            lastTouchY = MotionEventCompat.getY(ev, newPointerIndex);
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() != null) {
            isScaling = true;
            float scale = getScale();
            float scaleFactor = detector.getScaleFactor();
            // Scales only when there is room in the gesture's direction, and the factor is cut so
            // the result stops exactly on a limit: at scale 3.8 with a maximum of 4 and a factor
            // of 1.1, the factor becomes 4 / 3.8 ≈ 1.053.
            if (scale < maxScale && scaleFactor > 1f ||
                    scale > minScale && scaleFactor < 1f) {
                if (scaleFactor * scale < minScale) {
                    scaleFactor = minScale / scale;
                }
                if (scaleFactor * scale > maxScale) {
                    scaleFactor = maxScale / scale;
                }
                // Pivoting on the fingers' focus point keeps the content under the fingers in
                // place before the clamp.
                drawMatrix.postScale(scaleFactor, scaleFactor,
                        detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                setImageMatrix(drawMatrix);
            }
        }
        return true;
    }

    /**
     * Adds a translation, per axis and only when the image spans the clip on that axis, that moves
     * an edge that has slid inside the clip back onto it; width - offsetX serves as the clip's
     * right edge. Example: with the clip spanning x = 240 to 840 and the image's left edge at 260,
     * deltaX = -20. It changes only drawMatrix, so callers must still call setImageMatrix.
     */
    private void keepInBounds() {
        RectF rect = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();
        float deltaX = 0, deltaY = 0;
        if (rect.width() + EPSILON >= clipWidth) {
            if (rect.left > offsetX) {
                deltaX = -rect.left + offsetX;
            }
            if (rect.right < width - offsetX) {
                deltaX = width - offsetX - rect.right;
            }
        }
        if (rect.height() + EPSILON >= clipHeight) {
            if (rect.top > offsetY) {
                deltaY = -rect.top + offsetY;
            }
            if (rect.bottom < height - offsetY) {
                deltaY = height - offsetY - rect.bottom;
            }
        }
        drawMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * The drawable's intrinsic rectangle mapped through drawMatrix gives the image's current
     * bounds in view coordinates; with no drawable the result is an empty rectangle at 0,0.
     */
    private RectF getMatrixRectF() {
        final Matrix matrix = drawMatrix;
        final RectF rect = new RectF();
        final Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * Returning true lets the detector go on to deliver onScale calls for this gesture.
     */
    @Override public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override public void onScaleEnd(ScaleGestureDetector detector) { }

    /**
     * A double-tap zoom on the UI thread: each run scales by a fixed step around the tap point and
     * reposts itself every 16 ms until the scale passes the target, then corrects to exactly the
     * target.
     */
    class ZoomAnimator implements Runnable {
        private float targetScale;
        private float scaleStep;
        private float pivotX;
        private float pivotY;

        ZoomAnimator(float pivotX, float pivotY) {
            this.pivotX = pivotX;
            this.pivotY = pivotY;
        }

        /**
         * The step direction comes from the scale at the time of this call; a target equal to the
         * current scale selects zooming out.
         */
        final void setTargetScale(float targetScale) {
            this.targetScale = targetScale;
            if (getScale() < targetScale) {
                scaleStep = ZOOM_IN_FACTOR;
            } else {
                scaleStep = ZOOM_OUT_FACTOR;
            }
        }

        @Override
        public void run() {
            drawMatrix.postScale(scaleStep, scaleStep, pivotX, pivotY);
            keepInBounds();
            setImageMatrix(drawMatrix);
            final float scale = getScale();
            if (scaleStep > 1f && scale < targetScale || scaleStep < 1f && scale > targetScale) {
                postDelayed(this, ANIMATION_FRAME_DELAY);
            } else {
                // The last step overshoots, and this factor lands on the target: overshooting to
                // 2.1 with a target of 2 gives a factor of about 0.952.
                float factor = targetScale / scale;
                drawMatrix.postScale(factor, factor, pivotX, pivotY);
                keepInBounds();
                setImageMatrix(drawMatrix);
                animating = false;
            }
        }
    }

    /**
     * Runs once per image, because resetState clears initialized; if no drawable is present at
     * that layout, the flag is still set and no fit happens.
     */
    @Override public void onGlobalLayout() {
        if (!initialized) {
            initialized = true;
            final Drawable d = getDrawable();
            if (d != null) {
                int width = getWidth();
                int height = getHeight();
               float drawableWidth = d.getIntrinsicWidth();
               float drawableHeight = d.getIntrinsicHeight();

                // Ensure image fills view when zoomed out all the way.
                float widthFactor = clipWidth / drawableWidth;
                float heightFactor = clipHeight / drawableHeight;

                // The larger ratio makes the image cover the clip on both axes: a 1000x500 image
                // with a 600x600 clip gives 0.6 and 1.2, so minScale is 1.2 and the image shows at
                // 1200x600.
                minScale = Math.max(widthFactor, heightFactor);
                doubleTapScale = 2f * minScale;
                maxScale = 4f * minScale;

                // Centres the image at its natural size, then scales it around the view centre, so
                // it starts at twice the covering scale.
                drawMatrix.postTranslate((width - drawableWidth) / 2f, (height - drawableHeight) / 2f);
                drawMatrix.postScale(doubleTapScale, doubleTapScale, width/2, height/2);
                setImageMatrix(drawMatrix);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Because the listener is added only here, the initial fit waits until the view is in a
        // window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    /**
     * Each of the three image setters resets, so every new image gets its own fit and scale
     * limits.
     */
    @Override public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetState();
    }

    @Override public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetState();
    }

    @Override public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetState();
    }

    /**
     * For a new image: clear the matrix so the next global layout fits the image again, and ask for
     * that layout, which ImageView skips when the new image has the old one's size.
     */
    protected void resetState() {
        initialized = false;
        drawMatrix.reset();
        requestLayout();
    }

    protected void onZoomSettled() {
    }

    /**
     * Only the x scale is read; every postScale call here uses equal x and y factors, so this
     * value stands for both.
     */
    public final float getScale() {
        drawMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Renders the whole view into an ARGB_8888 bitmap and cuts out the clip rectangle at the
     * layout offsets, in view pixels. The view must be laid out and at least as large as the clip,
     * or a createBitmap call throws.
     */
    protected Bitmap getClippedBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));

        return Bitmap.createBitmap(bitmap, offsetX, offsetY, clipWidth, clipHeight);
    }

}
