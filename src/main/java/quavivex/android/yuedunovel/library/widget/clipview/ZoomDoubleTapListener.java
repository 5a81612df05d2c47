/*
 * Starts a ClipZoomImageView's double-tap zoom around the tap point: zooms in to doubleTapScale
 * when below it, otherwise back out to minScale, and ignores taps while the view's animating flag
 * is set.
 */
package quavivex.android.yuedunovel.library.widget.clipview;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    final ClipZoomImageView zoomView;

    ZoomDoubleTapListener(ClipZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!zoomView.animating) {
            zoomView.animating = true;
            final ClipZoomImageView.ZoomAnimator animator = zoomView.new ZoomAnimator(e.getX(), e.getY());
            if (zoomView.getScale() < zoomView.doubleTapScale) {
                animator.setTargetScale(zoomView.doubleTapScale);
            } else {
                animator.setTargetScale(zoomView.minScale);
            }
            zoomView.postDelayed(animator, 16L);
        }
        // Returning true makes the view's onTouchEvent stop at the gesture detector for this
        // event.
        return true;
    }
}
