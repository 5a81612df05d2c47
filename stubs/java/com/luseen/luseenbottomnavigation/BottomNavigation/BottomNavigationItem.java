// Stand-in for LuseenBottomNavigation's tab item: a title, a colour and an icon drawable.
package com.luseen.luseenbottomnavigation.BottomNavigation;

public class BottomNavigationItem {

    final String title;
    final int color;
    final int imageResource;

    public BottomNavigationItem(String title, int color, int imageResource) {
        this.title = title;
        this.color = color;
        this.imageResource = imageResource;
    }
}
