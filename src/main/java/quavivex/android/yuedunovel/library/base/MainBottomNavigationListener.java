/*
 * Forwards a bottom navigation click to MainActivity's ViewPager, using the clicked position
 * directly as the page index, so tabs and pages must be in the same order.
 */
package quavivex.android.yuedunovel.library.base;

import com.luseen.luseenbottomnavigation.BottomNavigation.OnBottomNavigationItemClickListener;

class MainBottomNavigationListener implements OnBottomNavigationItemClickListener {

    final MainActivity activity;

    MainBottomNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationItemClick(int position) {
        activity.mViewPager.setCurrentItem(position);
    }
}
