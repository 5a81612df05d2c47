// Stand-in for LuseenBottomNavigation's view: a row of tabs (icon over title); the selected tab is
// drawn in the active colour, and selecting a tab, by tap or by code, tells the listener.
package com.luseen.luseenbottomnavigation.BottomNavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends LinearLayout {

    private static final int INACTIVE_COLOR = 0xFF757575;

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    private boolean withText = true;
    private boolean coloredBackground = true;
    private int activeColor = Color.WHITE;
    private int currentIndex = -1;
    private OnBottomNavigationItemClickListener listener;

    public BottomNavigationView(Context context) {
        this(context, null);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The tabs are drawn flat. */
    public void disableShadow() {
    }

    /** Tabs are changed by taps or by code only; no pager is tied to this view. */
    public void disableViewPagerSlide() {
    }

    public void isWithText(boolean withText) {
        this.withText = withText;
    }

    /** true: the bar takes the selected item's colour; false: the selected tab does. */
    public void isColoredBackground(boolean coloredBackground) {
        this.coloredBackground = coloredBackground;
    }

    public void setItemActiveColorWithoutColoredBackground(int color) {
        this.activeColor = color;
    }

    public void setOnBottomNavigationItemClickListener(OnBottomNavigationItemClickListener listener) {
        this.listener = listener;
    }

    public void addTab(BottomNavigationItem item) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.imageResource);
        tab.addView(icon);
        TextView title = new TextView(getContext());
        title.setText(item.title);
        title.setTextSize(12);
        title.setVisibility(withText ? VISIBLE : GONE);
        tab.addView(title);
        tab.setOnClickListener(new TabClickListener(items.size()));
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        items.add(item);
        tabs.add(tab);
        updateTabs();
    }

    public void selectTab(int index) {
        currentIndex = index;
        updateTabs();
        if (listener != null) {
            listener.onNavigationItemClick(index);
        }
    }

    private void updateTabs() {
        if (coloredBackground && currentIndex >= 0 && currentIndex < items.size()) {
            setBackgroundColor(items.get(currentIndex).color);
        }
        for (int i = 0; i < tabs.size(); i++) {
            int color = i == currentIndex ? activeColor : INACTIVE_COLOR;
            LinearLayout tab = (LinearLayout) tabs.get(i);
            tab.setSelected(i == currentIndex);
            ((ImageView) tab.getChildAt(0)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
            ((TextView) tab.getChildAt(1)).setTextColor(color);
        }
    }

    private class TabClickListener implements OnClickListener {
        private final int index;

        TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            selectTab(index);
        }
    }
}
