/*
 * Hosts the book mall screen: a ViewPager of child fragments linked to a TabLayout, plus a search
 * bar whose clicks go to SearchClickListener. onCreateView inflates the layout once and caches it
 * in mView. onViewCreated then looks up the views and builds the pager adapter, in that order,
 * because initPager uses the pager and tab fields that initViews sets.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.bookstore.ui.TitledFragmentPagerAdapter;
import quavivex.android.yuedunovel.library.R;

public class BookMallFragment extends Fragment {
    private ViewPager bookmall_pager;
    private List<Fragment> fragments;
    private View mView;

    private String[] titles = new String[]{"首页", "男频", "女频", "出版", "排行", "分类"};
    private TabLayout bookmall_tabs;
    private TitledFragmentPagerAdapter mallPagerAdapter;
    private LinearLayout searchLinear;


    public BookMallFragment() {
    }

    public static BookMallFragment newInstance() {
        BookMallFragment fragment = new BookMallFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated tree is kept for the life of the fragment instance, so later calls return
        // the same view instead of inflating again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_bookmall, container, false);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initPager();
    }

    /**
     * Reads the views from mView rather than from the view passed to onViewCreated; both refer to
     * the same tree because onCreateView returns mView.
     */
    private void initViews() {
        bookmall_pager = (ViewPager) mView.findViewById(R.id.bookmall_pager);
        bookmall_tabs = (TabLayout) mView.findViewById(R.id.bookmall_tabs);
        searchLinear = (LinearLayout) mView.findViewById(R.id.searchLinear);
        searchLinear.setOnClickListener(new SearchClickListener(this));
    }

    /**
     * Runs on every onViewCreated, so each pass builds a new fragment list and adapter on the
     * child fragment manager. Titles and fragments are set on the adapter before it is attached,
     * and setupWithViewPager comes last because the tabs are built from the adapter that is
     * already attached to the pager.
     */
    private void initPager() {
        fragments = new ArrayList<>();
        MallMainFragment mainFragment = new MallMainFragment();

        fragments.add(mainFragment);

        mallPagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager());
        mallPagerAdapter.setTitles(titles);
        mallPagerAdapter.setFragments(fragments);
        bookmall_pager.setAdapter(mallPagerAdapter);
        bookmall_pager.setOffscreenPageLimit(6);
        bookmall_tabs.setupWithViewPager(bookmall_pager);
    }

}
