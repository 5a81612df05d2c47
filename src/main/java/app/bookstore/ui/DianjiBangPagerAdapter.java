/*
 * Supplies two DianjiBangFragment pages, for "120000" and "130000", both built with the same
 * rankType.
 */
package app.bookstore.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import quavivex.android.yuedunovel.library.fragment.DianjiBangFragment;

/**
 * 点击榜适配器
 */

public class DianjiBangPagerAdapter extends
        quavivex.android.yuedunovel.library.base.FragmentFrameAdapter {
    private int rankType;

    public DianjiBangPagerAdapter(FragmentManager fm, int rankType) {
        super(fm);
        this.rankType = rankType;
    }

    /**
     * With this constructor, rankType keeps its default value of 0.
     */
    public DianjiBangPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getPageCount() {
        return 2;
    }

    @Override
    public Fragment getPageFragment(int position) {
        if (position == 0) {
            return DianjiBangFragment.newInstance("120000", rankType);
        } else if (position == 1) {
            return DianjiBangFragment.newInstance("130000", rankType);
        }
        // Only positions 0 and 1 match getPageCount, and any other position returns null.
        return null;
    }

}
