/*
 * On each global layout, resizes BindAccountActivity's sv_root to end at the bottom of the
 * window's visible area, but only when that bottom edge has changed.
 */
package quavivex.android.yuedunovel.library.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final BindAccountActivity activity;

    final View view;

    KeyboardHeightListener(BindAccountActivity activity, View view)
    {
        this.activity = activity;
        this.view = view;
    }


    @Override
    public void onGlobalLayout()
    {

        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        //获取当前界面可视部分
        if (activity.mLastHeight != r.bottom)
        {
            activity.mLastHeight = r.bottom;
            ViewGroup.LayoutParams params = ((BindAccountActivity)activity).sv_root.getLayoutParams();
            // The height runs from the view's top to the visible bottom: a bottom of 1200 and a
            // top of 200 give 1000.
            params.height = r.bottom - ((BindAccountActivity)activity).sv_root.getTop();
            ((BindAccountActivity)activity).sv_root.setLayoutParams(params);
        }
    }
}
