/*
 * Enables the host fragment's swipe-refresh layout only while the app bar's vertical offset is
 * zero or more, and disables it once the bar is scrolled up to any negative offset.
 */
package quavivex.android.yuedunovel.library.base;

import android.support.design.widget.AppBarLayout;

class FragmentOffsetListener implements AppBarLayout.OnOffsetChangedListener {


    final BaseRefreshFragment fragment;

    FragmentOffsetListener(BaseRefreshFragment baseRefreshFragment) {
        this.fragment = baseRefreshFragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //没有向上移动
        if (verticalOffset >= 0) {
            fragment.mSwipeLayout.setEnabled(true);
        } else {
            fragment.mSwipeLayout.setEnabled(false);
        }
    }
}
