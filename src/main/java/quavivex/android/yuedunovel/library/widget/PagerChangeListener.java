/*
 * Keeps a pager's row of indicator dots in step with the selected page. While the pager is
 * scrolling, it also asks parent views not to intercept touches.
 */
package quavivex.android.yuedunovel.library.widget;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import quavivex.android.yuedunovel.library.R;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final GVViewPager pager;

    PagerChangeListener(GVViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll step, so a parent cannot take over the gesture partway through a
        // swipe.
        pager.viewPager.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onPageSelected(int index) {

        // A dot gets the focused image only when its index equals the selected page; selecting
        // page 2 with four dots focuses the third dot. pageIndex is set inside the loop, so it
        // stays unchanged when there are no dots.
        for (int i = 0; i < pager.pointsContainer.getChildCount(); i++) {
            pager.pageIndex = index;
            ImageView point = (ImageView) pager.pointsContainer.getChildAt(i);
            if (i == index) {
                point.setImageResource(R.drawable.icon_indicator_focused);
            } else {
                point.setImageResource(R.drawable.icon_indicator);
            }
        }
    }

}
