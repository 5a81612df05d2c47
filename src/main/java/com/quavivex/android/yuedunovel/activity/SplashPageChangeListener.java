/*
 * Keeps the splash page indicator in step with the ViewPager. Only page selection is handled; the
 * scroll callbacks are left empty.
 */
package com.quavivex.android.yuedunovel.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页数监听
 */
class SplashPageChangeListener implements ViewPager.OnPageChangeListener {

    final SplashActivity activity;

    SplashPageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(final int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Positions at or past splashResIds.length hide the page indicator.
        if (arg0 >= activity.splashResIds.length) {
            activity.tip_banner.setVisibility(View.INVISIBLE);
        } else {
            activity.tip_banner.setVisibility(View.VISIBLE);
            // For example, with splashResIds of length 3, position 2 selects the last indicator
            // position and position 3 hides the indicator.
            activity.tip_banner.setCurrentPosition(arg0);
        }
    }
}
