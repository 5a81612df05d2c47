/*
 * Supplies three DaShangBangFragment pages that share one categoryId and differ only in the second
 * argument, "1", "2" or "3".
 */
package app.bookstore.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import quavivex.android.yuedunovel.library.fragment.DaShangBangFragment;

/**
 * 打赏榜适配器
 */

public class DaShangBangPagerAdapter extends
        quavivex.android.yuedunovel.library.base.FragmentFrameAdapter {
    private String categoryId;

    public DaShangBangPagerAdapter(FragmentManager fm, String categoryId) {
        super(fm);
        this.categoryId = categoryId;
    }

    @Override
    public int getPageCount() {
        return 3;
    }

    /**
     * This constructor leaves categoryId null, so every page is built with a null category.
     */
    public DaShangBangPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getPageFragment(int position) {
        if (position == 0) {
            return DaShangBangFragment.newInstance(categoryId, "1");
        } else if (position == 1) {
            return DaShangBangFragment.newInstance(categoryId, "2");
        } else if (position == 2) {
            return DaShangBangFragment.newInstance(categoryId, "3");
        }
        // Positions outside 0 to 2 return no fragment.
        return null;
    }

}
