/*
 * Maps bottom navigation clicks on MainNewActivity to its screens: position 0 shows the book
 * shelf, 1 the book mall and 2 notifications, while any other position does nothing.
 */
package quavivex.android.yuedunovel.library.base;

import com.luseen.luseenbottomnavigation.BottomNavigation.OnBottomNavigationItemClickListener;

class BottomTabSelectListener implements OnBottomNavigationItemClickListener {

    final MainNewActivity activity;

    BottomTabSelectListener(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationItemClick(int position) {
        switch (position) {
            case 0: {
                activity.showBookShelf();
            }
            break;

            case 1: {
                activity.showBookMall();
            }
            break;

            // This case has no break, but it is the final label, so nothing falls through.
            case 2: {
                activity.showNotifications();
            }
        }
    }
}
