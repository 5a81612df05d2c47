/*
 * Resizes the comment detail root layout to follow the window's visible area, as when the soft
 * keyboard opens or closes. On each global layout pass it reads the visible frame. When the
 * frame's bottom differs from mLastHeight, it stores the new bottom and sets rl_root's height to
 * reach from rl_root's top to that bottom.
 */
package quavivex.android.yuedunovel.library.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class CommentDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final CommentDetailActivity activity;
    final View rootView;

    CommentDetailLayoutListener(CommentDetailActivity activity, View view) {
        this.activity = activity;
        this.rootView = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // Comparing against the cached bottom means setLayoutParams is not called on passes where
        // nothing moved.
        if(activity.mLastHeight!=rect.bottom){
            activity.mLastHeight=rect.bottom;
            ViewGroup.LayoutParams layoutParam = activity.rl_root.getLayoutParams();
            // Example: a visible bottom of 1200 and an rl_root top of 200 give a height of 1000.
            layoutParam.height = rect.bottom-activity.rl_root.getTop();
            activity.rl_root.setLayoutParams(layoutParam);
        }
    }
}
