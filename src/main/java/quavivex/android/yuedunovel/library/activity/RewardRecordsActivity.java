/*
 * Shows reward history as three swipeable tabs, each a RewardRecordFragment created with type 1, 2
 * or 3 for positions 0, 1 and 2, under a custom action bar with a title and a back button. The
 * TabLayout takes its labels from the pager adapter's titles array, and the length of that array
 * is also the page count, so a new tab needs both a title and a case in getItem.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.fragment.RewardRecordFragment;
import app.io.StatusBarUtil;

public class RewardRecordsActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tv_title;

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, RewardRecordsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_record);
        // Color.parseColor throws IllegalArgumentException unless the actionbar_color string holds
        // a colour it accepts, such as the #RRGGBB form.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor(getString(R.string.actionbar_color)), 0);
        setupViews();
    }

    private void setupViews() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar mActionBar = getSupportActionBar();
        // Only DISPLAY_SHOW_CUSTOM is set, so the default title and home icon are hidden and the
        // inflated view fills the whole bar.
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View titleView = View.inflate(this, R.layout.base_actionbar_all, null);
        titleView.findViewById(R.id.iv_return).setOnClickListener(this);
        tv_title = (TextView) titleView.findViewById(R.id.tv_title);
        tv_title.setText("打赏记录");
        mActionBar.setCustomView(titleView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_reward);
        // With three pages and a limit of 3, every fragment stays alive once it is created, so
        // switching tabs does not rebuild the record lists.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new RewardPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.pager_tabs)).setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new RewardPageChangeListener(this));

    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_return){
            finish();
        }
    }

    private class RewardPagerAdapter extends FragmentStatePagerAdapter {
        public RewardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private String[] titles = {"打赏", "月票", "鲜花"};

        @Override
        public Fragment getItem(int position) {
            RewardRecordFragment rewardRecordFragment;
            switch (position) {
                // default also covers position 0, giving type 1; getCount keeps positions within 0
                // to 2, so no other position reaches it.
                default:
                    rewardRecordFragment = RewardRecordFragment.newInstance(1);
                    break;
                case 1:
                    rewardRecordFragment = RewardRecordFragment.newInstance(2);
                    break;
                case 2:
                    rewardRecordFragment = RewardRecordFragment.newInstance(3);
                    break;
            }
            return rewardRecordFragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
