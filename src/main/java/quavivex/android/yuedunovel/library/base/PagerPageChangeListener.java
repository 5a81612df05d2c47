/*
 * Keeps MainActivity's bottom navigation in step with its ViewPager by selecting the tab whose
 * index equals the newly selected page; scroll progress and scroll state changes are ignored.
 */
package quavivex.android.yuedunovel.library.base;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    PagerPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        activity.navigation.selectTab(index);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
}
