/*
 * Resizes sv_root of FastLoginActivity to fit the visible window area on every global layout pass.
 * Its content stays reachable when the visible frame shrinks, for example when the soft keyboard
 * opens.
 */
package quavivex.android.yuedunovel.library.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FastLoginActivity activity;
    final View view;

    KeyboardLayoutListener(FastLoginActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.view.getWindowVisibleDisplayFrame(rect);
        // mLastHeight makes the listener act only when the visible bottom moves. Otherwise each
        // setLayoutParams would request yet another layout pass.
        if (this.activity.mLastHeight != rect.bottom) {
            this.activity.mLastHeight = rect.bottom;
            ViewGroup.LayoutParams layoutParams = this.activity.sv_root.getLayoutParams();
            // The height is the visible bottom minus the view's top. For example, a bottom of 1200
            // and a top of 200 give 1000 pixels.
            layoutParams.height = rect.bottom - this.activity.sv_root.getTop();
            this.activity.sv_root.setLayoutParams(layoutParams);
        }
    }
}
