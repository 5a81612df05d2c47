/*
 * Pages through a caller-supplied list of fragments, with titles taken from a separate array.
 * setFragments must be called before the pager asks for a count or an item, because both read the
 * list directly, and setTitles must be called before any title is requested.
 */
package app.bookstore.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;
    private LayoutInflater inflater;

    public TitledFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            return (Fragment) super.instantiateItem(container, position);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles wrap around, so with three titles position 4 reads titles[1].
        return titles[position % titles.length];
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        // The list is kept as given, and nothing here tells the pager that it changed.
        this.fragments = fragments;
    }
}
