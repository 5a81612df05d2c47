/*
 * Fits the login scroll view to the visible part of the window after each global layout pass, so
 * its content stays reachable when the visible area shrinks, for example while the soft keyboard
 * is up.
 */
package com.quavivex.android.yuedunovel.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 界面布局改变监听
 */
class LoginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginActivity activity;
    final View rootView;

    LoginLayoutListener(LoginActivity activity, View rootView) {
        this.activity =  activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // mLastHeight skips unchanged passes, including the one that setLayoutParams triggers, so
        // resizing does not repeat.
        if (activity.mLastHeight != r.bottom) {
            activity.mLastHeight = r.bottom;
            ViewGroup.LayoutParams params = activity.sv_root.getLayoutParams();
            // For example, a visible bottom of 900 and a scroll-view top of 150 give a height of
            // 750.
            params.height = r.bottom - activity.sv_root.getTop();
            activity.sv_root.setLayoutParams(params);
        }

    }
}
