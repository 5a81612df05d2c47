/*
 * Enables the host activity's swipe-refresh layout only while the app bar's vertical offset is
 * zero or more, so the bar is not scrolled up, and disables it for any negative offset.
 */
package quavivex.android.yuedunovel.library.base;

import android.support.design.widget.AppBarLayout;

class ActivityOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final BaseRefreshActivity activity;

    ActivityOffsetListener(BaseRefreshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //没有向上移动
        if (verticalOffset >= 0) {
            activity.mSwipeLayout.setEnabled(true);
        } else {
            activity.mSwipeLayout.setEnabled(false);
        }
    }
}
