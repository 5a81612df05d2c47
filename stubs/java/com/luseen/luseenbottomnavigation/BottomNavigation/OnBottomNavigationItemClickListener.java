// Stand-in for LuseenBottomNavigation's tab listener: told the index of the selected tab.
package com.luseen.luseenbottomnavigation.BottomNavigation;

public interface OnBottomNavigationItemClickListener {

    void onNavigationItemClick(int index);
}
