/*
 * Keeps at most one floating copy of a book cover in the root view: open grows it from the
 * source's window position to fill the root, closeBook shrinks it onto a target, and reset drops
 * it at once. cover and parent are the shared state, set and cleared together; closeBook does
 * nothing unless open ran first.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 打开书籍的动画：封面从原位置放大铺满窗口；返回时缩回书架或详情页上的封面位置。
 */
public class BookOpenAnimator {

    private static final long DURATION = 500;
    private static BookOpenAnimator instance;

    /** 盖在窗口上的封面，打开期间不为 null */
    private ImageView cover;
    private ViewGroup parent;

    public static synchronized BookOpenAnimator getInstance() {
        if (instance == null) {
            instance = new BookOpenAnimator();
        }
        return instance;
    }

    public boolean isOpened() {
        return cover != null;
    }

    /**
     * 从封面 source 打开书籍，动画结束时通知 listener
     */
    public void open(ImageView source, Animator.AnimatorListener listener) {
        // Removes any earlier copy so only one sits in the root view.
        reset();
        parent = (ViewGroup) source.getRootView();
        cover = new ImageView(source.getContext());
        cover.setScaleType(ImageView.ScaleType.FIT_XY);
        cover.setImageDrawable(source.getDrawable());
        // A top-left pivot makes scale grow the copy from its translated corner, so translation
        // 0,0 at full scale covers the root.
        cover.setPivotX(0);
        cover.setPivotY(0);
        // Clamped to 1 so an unmeasured source does not divide by zero below.
        int width = Math.max(1, source.getWidth());
        int height = Math.max(1, source.getHeight());
        parent.addView(cover, new ViewGroup.LayoutParams(width, height));
        int[] location = new int[2];
        source.getLocationInWindow(location);
        cover.setTranslationX(location[0]);
        cover.setTranslationY(location[1]);
        // Scale is root size over cover size: a 200x300 cover in a 1080x1920 root ends at scaleX
        // 5.4 and scaleY 6.4.
        AnimatorSet set = animate(cover, 0, 0, (float) parent.getWidth() / width, (float) parent.getHeight() / height);
        set.addListener(listener);
        set.start();
    }

    /**
     * 合上书籍，封面缩回 target 的位置；target 为 null 时直接移除
     */
    public void closeBook(View target) {
        if (cover == null) {
            return;
        }
        // A zero width means the target is not laid out, so the copy is removed rather than shrunk
        // to nothing.
        if (target == null || target.getWidth() == 0) {
            reset();
            return;
        }
        final ImageView view = cover;
        final ViewGroup group = parent;
        // The fields are cleared before animating, so isOpened turns false at once and a later
        // open or reset cannot remove this copy; the captured view is removed when the animation
        // ends.
        cover = null;
        parent = null;
        int[] location = new int[2];
        target.getLocationInWindow(location);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Scale is relative to the layout size set in open, so a 200-wide target over a 200-wide
        // cover gives scaleX 1.
        AnimatorSet set = animate(view, location[0], location[1],
                (float) target.getWidth() / params.width, (float) target.getHeight() / params.height);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                group.removeView(view);
            }
        });
        set.start();
    }

    /** 不做动画，移除盖在窗口上的封面 */
    public void reset() {
        if (cover != null) {
            parent.removeView(cover);
            cover = null;
            parent = null;
        }
    }

    private static AnimatorSet animate(View view, float x, float y, float scaleX, float scaleY) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, x),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, y),
                ObjectAnimator.ofFloat(view, View.SCALE_X, scaleX),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, scaleY));
        set.setDuration(DURATION);
        return set;
    }
}
