/*
 * Hosts the app's main screen: a three-page view pager (bookshelf, book mall, mine) kept in step
 * with a bottom navigation bar, a side drawer of account shortcuts, and a toolbar that switches
 * between a normal mode and a bookshelf editing mode. onCreate builds the pager first, then the
 * bottom bar, then selects the mall tab; selectTab touches both widgets, so that order matters. It
 * schedules a delayed praise prompt, starts an update check and an account request, and removes
 * the prompt again in onDestroy. Drawer clicks go through onClick, which gates most destinations
 * behind checkLogin. A nested receiver turns broadcast actions into EventBus messages.
 */
package quavivex.android.yuedunovel.library.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationItem;
import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationView;
import com.luseen.luseenbottomnavigation.BottomNavigation.OnBottomNavigationItemClickListener;

import org.greenrobot.eventbus.EventBus;

import reader.dialog.SignDialog;

import app.bookmark.store.MessageDao;
import app.io.AppConfig;
import app.image.BitmapUtils;
import app.io.Logger;
import app.io.PreferenceUtils;
import app.io.StatusBarUtil;
import app.io.StringUtils;
import app.user.UserManager;

import com.bumptech.glide.Glide;
import http.HttpClient;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.BindAccountActivity;
import quavivex.android.yuedunovel.library.activity.BuyRecordsActivity;
import quavivex.android.yuedunovel.library.activity.ExchangeActivity;
import quavivex.android.yuedunovel.library.activity.FastLoginActivity;
import quavivex.android.yuedunovel.library.activity.FeedbackActivity;
import quavivex.android.yuedunovel.library.activity.MyCommentsActivity;
import quavivex.android.yuedunovel.library.activity.MyMessageActivity;
import quavivex.android.yuedunovel.library.activity.MyReceiveCodeActivity;
import quavivex.android.yuedunovel.library.activity.MyReceiveCodeExchangeActivity;
import quavivex.android.yuedunovel.library.activity.MyScoreActivity;
import quavivex.android.yuedunovel.library.activity.RechargeActivity;
import quavivex.android.yuedunovel.library.activity.RechargeRecordsActivity;
import quavivex.android.yuedunovel.library.activity.RewardRecordsActivity;
import quavivex.android.yuedunovel.library.activity.SearchActivity;
import quavivex.android.yuedunovel.library.activity.SettingActivity;
import quavivex.android.yuedunovel.library.activity.UserInfoActivity;
import quavivex.android.yuedunovel.library.activity.VipRechargeActivity;
import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.bean.AppUpdateBean;
import quavivex.android.yuedunovel.library.bean.MessageEvent;
import quavivex.android.yuedunovel.library.callback.IntBoolListener;
import quavivex.android.yuedunovel.library.fragment.BookMallFragment;
import quavivex.android.yuedunovel.library.fragment.BookShelfFragment;
import quavivex.android.yuedunovel.library.fragment.MineFragment;
import quavivex.android.yuedunovel.library.widget.CustomViewPager;
import quavivex.android.yuedunovel.library.widget.RoundImageView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private DrawerLayout mDrawerLayout;
    /**
     * Package-private, so the listener helpers built with this activity can reach it; its index is
     * the page index: 0 bookshelf, 1 mall, 2 mine.
     */
    CustomViewPager mViewPager;
    private RadioGroup rg_main;
    private RoundImageView iv_head;
    private RoundImageView iv_userHead;
    private Toolbar mToolbar;
    private RelativeLayout mBaseLayout;
    private LayoutInflater mInflater;

    /**
     * Inflated toolbar content used by switchActionBarMode and updateSelectAllState; both return
     * at once while it is null.
     */
    private View actionView = null;
    /**
     * Last state passed to updateSelectAllState; true means every shelf item is marked selected.
     */
    boolean isAllSelected = false;
    private MainReceiver mReceiver;
    /**
     * Set by the bookshelf page through setBookshelfCallback; switchActionBarMode sends it
     * onCount(1) on entering edit mode and onCount(0) on leaving, and skips the call while it is
     * null.
     */
    IntBoolListener mBookshelfCallback;
    /**
     * Time of the last back press that did not exit; starts at 0, so the first press always only
     * records the time.
     */
    private long lastPressTime;
    private LinearLayout userInfo_ll, userCoins_ll;
    private ImageView iv_noUserHead;
    private TextView tv_userName, tv_userId, tv_userCoins, tv_userScore, tv_userSing;
    private TextView tv_rechargeInstant, tv_myMessage, tv_bind_now, tv_myReceiveCode, tv_myExchangeCode;
    private TextView tv_unbind;
    private ImageView vip_img;
    private TextView vip_baoyue;
    private TextView tv_login_status;
    public BottomNavigationView navigation;
    /**
     * Built at field initialization with this activity, so it already exists when
     * initBottomNavigation registers it.
     */
    private OnBottomNavigationItemClickListener mOnNavigationItemSelectedListener = new MainBottomNavigationListener(this);
    /**
     * Starts true, so the check in onCreate passes before onResume has run; onPause sets it false
     * and onResume sets it true again.
     */
    boolean isShowActivity = true;

    @Override
    protected void onResume() {
        super.onResume();
        isShowActivity = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowActivity = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();
        initBottomNavigation();
        // The prompt is scheduled only if the stored flag is still false (its default when unset)
        // and the activity is marked visible; 120 * 1000 = 120000 ms, i.e. two minutes after
        // creation.
        if (!(boolean) PreferenceUtils.get(this, UserManager.showPraiseKey, false) && isShowActivity) {
            handler.postDelayed(showPraiseDialogRun, 120 * 1000);
        }
        // This runs after initBottomNavigation, because selectTab calls navigation.selectTab. If
        // navigation were still unassigned, that call would throw a NullPointerException.
        selectTab(R.id.rb_bookMall);
        // The update check runs after the tabs are set up, so whatever its callback shows appears
        // over a fully built screen.
        checkAppUpdate();

        // Stores 1 under the score refresh key on every creation of this activity.
        PreferenceUtils.put(App.getInstance(), UserManager.refreshScoreKey, 1);
        App.getInstance().scheduleDelayedTask();
        // Asks for the account of whatever user id UserManager currently holds.
        UserManager.getInstance().requestAccount(UserManager.getInstance().getUserId());
    }

    protected void initBottomNavigation() {
        // The bottom bar's tab index matches the pager index, so item1 maps to page 0 (bookshelf),
        // item2 to page 1 (mall) and item3 to page 2 (mine).
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // The arrays are indexed in parallel.
        int[] tabIcons = {R.drawable.one_n, R.drawable.home_n, R.drawable.three_n};
        // All three entries are the same color, so the active tab color does not change between
        // tabs.
        int[] tabColors = {ContextCompat.getColor(this, R.color.color_fc4801),
                ContextCompat.getColor(this, R.color.color_fc4801),
                ContextCompat.getColor(this, R.color.color_fc4801)};

        BottomNavigationItem item1 = new BottomNavigationItem(getString(R.string.title_home), tabColors[0], tabIcons[0]);
        BottomNavigationItem item2 = new BottomNavigationItem(getString(R.string.title_dashboard), tabColors[1], tabIcons[1]);
        BottomNavigationItem item3 = new BottomNavigationItem(getString(R.string.title_notifications), tabColors[2], tabIcons[2]);
        navigation.disableShadow();
        navigation.isColoredBackground(false);
        navigation.disableViewPagerSlide();
        navigation.isWithText(true);
        navigation.setItemActiveColorWithoutColoredBackground(ContextCompat.getColor(this, R.color.color_fc4801));
        navigation.addTab(item1);
        navigation.addTab(item2);
        navigation.addTab(item3);
        // Taps on the bar go to the listener built in the field initializer, which holds this
        // activity and can drive the pager.
        navigation.setOnBottomNavigationItemClickListener(mOnNavigationItemSelectedListener);
        // Marks the middle tab (the mall) active; onCreate later calls selectTab for the mall as
        // well, which also moves the pager.
        navigation.selectTab(1);
    }

    private void checkAppUpdate() {
        AppUpdateCallback callback = new AppUpdateCallback(this, AppUpdateBean.class);
        // Starts a GET request to the version endpoint; the result is handed to a callback built
        // with this activity and the AppUpdateBean class.
        HttpClient.get(AppConfig.ApiUrls.VERSION_URL).execute(callback);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending praise prompt so it cannot run after the activity is destroyed;
        // removing a runnable that was never posted does nothing.
        handler.removeCallbacks(showPraiseDialogRun);
        // The receiver is unregistered only if one was assigned, since unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        // Bookmark data is flushed whenever this activity is destroyed.
        App.flushBookmarks();
    }

    private void initViews() {
        mInflater = LayoutInflater.from(this);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed means the user cannot swipe the drawer open; it opens only through the
        // openDrawer call in onClick when the toolbar head image is tapped.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The color comes from a string resource parsed at runtime; Color.parseColor throws
        // IllegalArgumentException if that string is not a valid color.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor(getString(R.string.color_fb723c)), 0);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mViewPager = (CustomViewPager) findViewById(R.id.main_vp);
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        mViewPager.setAdapter(mainPagerAdapter);
        // With a limit of 3 and only 3 pages, no page is ever more than 2 away from the current
        // one, so every fragment stays created while the user moves between tabs.
        mViewPager.setOffscreenPageLimit(3);
        // setSupportActionBar must come before getSupportActionBar, which would return null
        // otherwise; the bar is then hidden, so the toolbar is not shown as an action bar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().hide();
        // Page 0 is only a starting point; onCreate moves to page 1 right after the bottom bar is
        // built.
        mViewPager.setCurrentItem(0);
        mViewPager.setCanScroll(true);
        // Page changes made by swiping are reported to a listener that holds this activity.
        mViewPager.addOnPageChangeListener(new PagerPageChangeListener(this));
    }

    /**
     * Binds the drawer's account views and routes their clicks to onClick; it must run before
     * refreshUserInfo, showAccountInfo or updateRedPoint, which use these fields.
     */
    private void initUserViews() {
        userInfo_ll = (LinearLayout) findViewById(R.id.userInfo_ll);
        userCoins_ll = (LinearLayout) findViewById(R.id.userCoins_ll);
        iv_noUserHead = (ImageView) findViewById(R.id.iv_noUserHead);
        iv_userHead = (RoundImageView) findViewById(R.id.iv_userHead);
        iv_userHead.setOnClickListener(this);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_userId = (TextView) findViewById(R.id.tv_userId);
        tv_userCoins = (TextView) findViewById(R.id.tv_userCoins);
        tv_userScore = (TextView) findViewById(R.id.tv_userScore);
        tv_userSing = (TextView) findViewById(R.id.tv_userSing);
        tv_rechargeInstant = (TextView) findViewById(R.id.tv_rechargeInstant);
        tv_myMessage = (TextView) findViewById(R.id.tv_myMessage);
        tv_bind_now = (TextView) findViewById(R.id.tv_bind_now);
        tv_unbind = (TextView) findViewById(R.id.tv_unbind);
        tv_myReceiveCode = (TextView) findViewById(R.id.tv_myReceiveCode);
        tv_myExchangeCode = (TextView) findViewById(R.id.tv_myExchangeCode);

        vip_img = (ImageView) findViewById(R.id.vip_img);
        vip_baoyue = (TextView) findViewById(R.id.vip_baoyue);

        tv_login_status = (TextView) findViewById(R.id.tv_login_status);
        // The label reads "log in now" when no account is loaded and "switch account" when one is;
        // it is set only here, so it does not change by itself after a later login or logout.
        if (UserManager.getInstance().getAccount() == null) {
            tv_login_status.setText("立即登录");
        } else {
            tv_login_status.setText("切换账户");
        }

        tv_login_status.setOnClickListener(this);
        findViewById(R.id.vip_baoyue).setOnClickListener(this);

        findViewById(R.id.tv_bind_now).setOnClickListener(this);
        findViewById(R.id.tv_exchange).setOnClickListener(this);
        findViewById(R.id.tv_rechargeInstant).setOnClickListener(this);
        findViewById(R.id.tv_rechargeRecord).setOnClickListener(this);
        findViewById(R.id.tv_consumeRecord).setOnClickListener(this);
        findViewById(R.id.tv_rewardRecord).setOnClickListener(this);
        findViewById(R.id.tv_myComment).setOnClickListener(this);
        findViewById(R.id.ll_myMessage).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);
        findViewById(R.id.ll_head).setOnClickListener(this);
        findViewById(R.id.iv_noUserHead).setOnClickListener(this);
        findViewById(R.id.ll_userCoins).setOnClickListener(this);
        findViewById(R.id.ll_userScore).setOnClickListener(this);
        findViewById(R.id.ll_userSign).setOnClickListener(this);
        tv_myReceiveCode.setOnClickListener(this);
        tv_myExchangeCode.setOnClickListener(this);
        // Runs last because it sets the padding of tv_myMessage, which is assigned a few lines
        // above.
        updateRedPoint();
    }

    /**
     * Stores a single callback; a later call replaces the earlier one, and passing null stops the
     * edit mode notifications.
     */
    public void setBookshelfCallback(IntBoolListener callback) {
        mBookshelfCallback = callback;
    }

    /**
     * Builds the three pages on demand; FragmentPagerAdapter keeps each fragment once created, so
     * getItem runs at most once per position while the fragment manager holds them.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 and 1 get fixed titles; position 2 and any other value fall through and
            // return the empty string.
            String title = "";
            switch (position) {
                case 0:
                    title = "ewrw";
                    break;
                case 1:
                    title = "werwer";
                    break;
            }
            return title;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Only positions 0 to 2 are requested because getCount returns 3; any other value
            // returns null.
            switch (position) {
                case 0:
                    fragment = BookShelfFragment.newInstance();
                    break;
                case 1:
                    fragment = BookMallFragment.newInstance();
                    break;
                case 2:
                    fragment = MineFragment.newInstance();
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the number of cases in getItem and the three tabs added in
            // initBottomNavigation.
            return 3;
        }
    }

    /**
     * true sets scroll plus enter-always, so the toolbar scrolls away with the content and comes
     * back on any downward scroll; false keeps only enter-always-collapsed, and without the scroll
     * flag AppBarLayout does not move the toolbar at all.
     */
    private void setToolbarScrollFlags(boolean isScroll) {
        if (isScroll) {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            mToolbar.setLayoutParams(layoutParams);
        } else {
            // The false branch looks the toolbar up again before reading its layout params; the
            // true branch uses the stored field.
            mToolbar = (Toolbar) findViewById(R.id.toolbar);
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
            mToolbar.setLayoutParams(layoutParams);
        }

    }

    /**
     * Takes a radio button id, not a page index: the bookshelf id gives page 0, the mall id gives
     * page 1, and any other id, including one for the mine page, changes nothing.
     */
    public void selectTab(int type) {
        if (type == R.id.rb_bookShelf) {
            mViewPager.setCurrentItem(0);
            // The pager and the bottom bar are set together so both show the same page.
            navigation.selectTab(0);
        } else if (type == R.id.rb_bookMall) {
            mViewPager.setCurrentItem(1);
            navigation.selectTab(1);
        }
    }

    /**
     * Both branches read the main and edit layouts from actionView, so it must hold the toolbar
     * layout with those ids or the early return is taken.
     */
    public void switchActionBarMode(boolean isEdit) {
        if (actionView == null) return;
        RelativeLayout main = (RelativeLayout) actionView.findViewById(R.id.action_bar_main);
        RelativeLayout edit = (RelativeLayout) actionView.findViewById(R.id.action_bar_edit);
        if (isEdit) {
            // Paging is turned off in edit mode so a swipe cannot leave the bookshelf while items
            // are being organised.
            mViewPager.setCanScroll(false);
            if (mBookshelfCallback != null) {
                mBookshelfCallback.onCount(1);
            }
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#57606a"), 0);
            mToolbar.setBackgroundResource(R.color.color_57606a);
            main.setVisibility(View.GONE);
            edit.setVisibility(View.VISIBLE);
            // In edit mode the back arrow is hidden, the title reads "organise bookshelf", the
            // left text becomes "select all" and the right text becomes "done", each with its own
            // listener built on this activity.
            actionView.findViewById(R.id.iv_return).setVisibility(View.GONE);
            ((TextView) actionView.findViewById(R.id.tv_title)).setText("书架整理");
            TextView tv_selectAll = (TextView) actionView.findViewById(R.id.tv_left);
            tv_selectAll.setText("全选");
            tv_selectAll.setVisibility(View.VISIBLE);
            tv_selectAll.setOnClickListener(new SelectAllClickListener(this));
            TextView tv_finish = (TextView) actionView.findViewById(R.id.tv_right);
            tv_finish.setText("完成");
            tv_finish.setOnClickListener(new EditToggleClickListener(this));
        } else {
            if (mBookshelfCallback != null) {
                mBookshelfCallback.onCount(0);
            }
            // Leaving edit mode turns paging back on, restores white colors, and binds the radio
            // group, head image and search icon again.
            mViewPager.setCanScroll(true);
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"), 0);
            mToolbar.setBackgroundResource(R.color.color_white);
            main.setVisibility(View.VISIBLE);
            edit.setVisibility(View.GONE);
            rg_main = (RadioGroup) actionView.findViewById(R.id.rg_main);
            rg_main.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
            // iv_head is assigned only here, so code that uses it, such as refreshUserInfo, needs
            // this branch to have run first.
            iv_head = (RoundImageView) actionView.findViewById(R.id.iv_head);
            iv_head.setOnClickListener(this);
            actionView.findViewById(R.id.iv_search).setOnClickListener(this);

        }
    }

    /**
     * When all items are selected the left text reads "cancel"; otherwise it reads "select all"
     * and is made visible again. Nothing is stored while actionView is null.
     */
    public void updateSelectAllState(boolean isAllSelected) {
        if (actionView == null) return;
        this.isAllSelected = isAllSelected;

        if (isAllSelected) {
            TextView tv_selectAll = (TextView) actionView.findViewById(R.id.tv_left);
            tv_selectAll.setText("取消");
        } else {
            TextView tv_selectAll = (TextView) actionView.findViewById(R.id.tv_left);
            tv_selectAll.setText("全选");
            tv_selectAll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opening the login screen is a side effect, so callers only need to test the return value:
     * true means the account is present, false means the login screen has already been started.
     */
    protected boolean checkLogin() {
        // 这里判断用户是否登录
        boolean isLogin = UserManager.getInstance().getAccount() != null;
        if (!isLogin) {
            FastLoginActivity.start(MainActivity.this);
        }
        return isLogin;
    }

    /**
     * Dispatches on the clicked view's id; destinations that need an account go through
     * checkLogin, while settings, bind, score, coins, sign-in, VIP and the two code screens open
     * without that check.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // This head image sits in the toolbar; the drawer cannot be swiped open, so this is how it
        // opens.
        if (id == R.id.iv_head) {
            // 打开侧滑菜单
            mDrawerLayout.openDrawer(Gravity.START);
        } else if (id == R.id.iv_search) {
            //搜索
            SearchActivity.start(this);
        } else if (id == R.id.iv_userHead) {
            // 图像
            if (checkLogin()) {
                UserInfoActivity.open(this);
            }
        } else if (id == R.id.iv_noUserHead) {
            // 未登录的默认界面
            if (checkLogin()) {

            }
        } else if (id == R.id.tv_exchange) {
            // 兑换
            if (checkLogin()) {
                ExchangeActivity.start(this);
            }
        } else if (id == R.id.tv_rechargeInstant) {
            // 充值
            if (checkLogin()) {
                RechargeActivity.start(this);
            }
        } else if (id == R.id.tv_rechargeRecord) {
            // 充值记录
            if (checkLogin()) {
                RechargeRecordsActivity.start(this);
            }
        } else if (id == R.id.tv_consumeRecord) {
            // 消费记录
            if (checkLogin()) {
                BuyRecordsActivity.start(this);
            }
        } else if (id == R.id.tv_rewardRecord) {
            // 打赏记录
            if (checkLogin()) {
                RewardRecordsActivity.start(this);
            }
        } else if (id == R.id.tv_myComment) {
            // 我的评论
            if (checkLogin()) {
                MyCommentsActivity.start(this);
            }
        } else if (id == R.id.ll_myMessage) {
            // 我的消息
            if (checkLogin()) {
                MyMessageActivity.start(this);
            }
        } else if (id == R.id.tv_feedback) {
            // 意见反馈
            if (checkLogin()) {
                FeedbackActivity.start(this);
            }
        } else if (id == R.id.tv_setting) {
            // 设置
            SettingActivity.start(this);
        } else if (id == R.id.tv_bind_now) {
            //绑定账户
            BindAccountActivity.start(this);
        } else if (id == R.id.ll_userScore) {
            // 我的积分
            MyScoreActivity.start(this);
        } else if (id == R.id.ll_userCoins) {
            // 我的余币
            RechargeActivity.start(this);
        } else if (id == R.id.ll_userSign) {
            // 签到
            new SignDialog(this).show();
        } else if (id == R.id.vip_baoyue) {
            // vip
            VipRechargeActivity.open(this);
            // The drawer is closed after starting the VIP screen, so it is shut when the user
            // comes back.
            mDrawerLayout.closeDrawers();
        } else if (id == R.id.tv_login_status) {
            // Either way one login screen opens: logged out, checkLogin starts it and returns
            // false; logged in, checkLogin returns true and it is started here, which lets the
            // user switch accounts.
            if (checkLogin()) {
                FastLoginActivity.start(this);
            }
        } else if (id == R.id.tv_myReceiveCode) {
            MyReceiveCodeActivity.start(this);
        } else if (id == R.id.tv_myExchangeCode) {
            MyReceiveCodeExchangeActivity.start(this);
        }

    }


    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press, so no exit timing starts while it is open.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            long curr = System.currentTimeMillis();
            // Exit needs two presses within 2000 ms; for example, a press at 10000 with
            // lastPressTime 0 only stores 10000, and a second press at 11500 (gap 1500) exits. A
            // gap of exactly 2000 also exits, since only a larger gap is rejected.
            if (curr - lastPressTime > 2000) {
                // 如果两次按键时间间隔大于2秒，则不退出
                lastPressTime = curr;
            } else {
                super.onBackPressed();
            }
        }
    }

    /*
     * 有未读消息时显示红点
     * */
    private void updateRedPoint() {
        // With any unread messages the dot is shown and the label's left padding shrinks from 16
        // dp to 12 dp; both values are converted to pixels for the current screen density.
        if (MessageDao.getInstance(this).getUnreadCount() > 0) {
            findViewById(R.id.view_red_point).setVisibility(View.VISIBLE);
            tv_myMessage.setPadding(BitmapUtils.dipToPx(this, 12), 0, 0, 0);
        } else {
            findViewById(R.id.view_red_point).setVisibility(View.GONE);
            tv_myMessage.setPadding(BitmapUtils.dipToPx(this, 16), 0, 0, 0);
        }
    }

    /**
     * 广播接收者
     * 将收到的广播转发为 EventBus 消息
     */

    protected class MainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action is ignored, and so is any action not listed below.
            if (intent == null || intent.getAction() == null)
                return;
            String msg = intent.getAction();
            // Every accepted action is written to the debug log before it is forwarded.
            Logger.debug("------", msg);
            switch (msg) {
                case "update_info":
                    // 更新头像 也采用EventBus的方式 发送 更新消息
                    EventBus.getDefault().post(new MessageEvent("update_info"));
                    break;
                case "yuebi_changed":
                    // 更新月币 也采用EventBus的方式 发送 更新消息
                    EventBus.getDefault().post(new MessageEvent("yuebi_changed"));
                    break;
                case "NEW_MESSAGE":
                    EventBus.getDefault().post(new MessageEvent("NEW_MESSAGE"));
                    break;
                case "update_Vipinfo":
                    // The VIP action is posted as a "NEW_MESSAGE" event that carries the success
                    // extra as a string; if the extra is missing the default 0 gives "0".
                    int success = intent.getIntExtra("success", 0);
                    EventBus.getDefault().post(new MessageEvent("NEW_MESSAGE", success + ""));
                    break;
                case "pay_complete":
                    EventBus.getDefault().post(new MessageEvent("pay_complete"));
                    break;
            }
        }
    }

    /*
     * 绘制用户界面
     */

    private void refreshUserInfo() {
        // Needs initUserViews and the non-edit branch of switchActionBarMode to have run, since
        // both head images and the account views are used here.
        Account account = UserManager.getInstance().getAccount();
        if (account != null) {
            showAccountInfo(account);
            // The VIP badge and text depend only on whether a non-empty VIP string is saved in
            // preferences, not on any field of the account.
            if (!TextUtils.isEmpty((String) PreferenceUtils.get(MainActivity.this, UserManager.vipInfoKey, ""))) {
                vip_img.setImageResource(R.drawable.v_p);
                vip_baoyue.setText(R.string.xifeivipbaoyue);

            } else {
                vip_img.setImageResource(R.drawable.v_n);
                vip_baoyue.setText(R.string.vipbaoyue);
            }
        } else {
            // 未登录 默认显示
            iv_userHead.setIsCircleBorder(false);
            iv_userHead.setImageResource(R.drawable.icon_user_default_head);

            iv_head.setIsCircleBorder(false);
            iv_head.setImageResource(R.drawable.icon_user_default_head);

            userInfo_ll.setVisibility(View.GONE);
            userCoins_ll.setVisibility(View.GONE);
            iv_noUserHead.setVisibility(View.VISIBLE);
            tv_rechargeInstant.setText("立即登录");
        }

    }

    /*
    * 用户已经登录
    * 显示用户信息
    * */
    private void showAccountInfo(Account account) {
        // Shows the account rows and hides the logged-out placeholder; the recharge button reads
        // "recharge now".
        userInfo_ll.setVisibility(View.VISIBLE);
        userCoins_ll.setVisibility(View.VISIBLE);
        iv_noUserHead.setVisibility(View.GONE);
        tv_rechargeInstant.setText("立即充值");

        tv_userId.setText("ID: " + account.getUserId());
        // The name falls back from nickname to account name to mobile, taking the first that is
        // not empty; the mobile is shown even if it is empty too.
        if (!StringUtils.isEmpty(account.getNickname())) {
            tv_userName.setText(account.getNickname());
        } else if (!StringUtils.isEmpty(account.getAccount())) {
            tv_userName.setText(account.getAccount());
        } else {
            tv_userName.setText(account.getMobile());
        }
        // Only accounts whose source is exactly "24" get the bind prompt; the check uses equals on
        // the constant, so a null source just takes the else branch.
        if ("24".equals(account.getSource())) {
            // No mobile on file: the bind prompts are shown and the ID moves into the name line
            // while the separate ID line is hidden.
            if (StringUtils.isEmpty(account.getMobile())) {
                tv_unbind.setVisibility(View.VISIBLE);
                tv_bind_now.setVisibility(View.VISIBLE);
                tv_userId.setVisibility(View.GONE);
                tv_userName.setText("ID: " + account.getUserId());
            } else {
                tv_unbind.setVisibility(View.INVISIBLE);
                tv_bind_now.setVisibility(View.GONE);
                tv_userId.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(account.getNickname())) {
                    tv_userName.setText(account.getNickname());
                } else if (!StringUtils.isEmpty(account.getAccount())) {
                    tv_userName.setText(account.getAccount());
                } else {
                    tv_userName.setText(account.getMobile());
                }
            }
        } else {
            // For any other source the bind prompts are hidden and both the ID and name lines are
            // made visible.
            tv_bind_now.setVisibility(View.GONE);
            tv_unbind.setVisibility(View.INVISIBLE);
            tv_userId.setVisibility(View.VISIBLE);
            tv_userName.setVisibility(View.VISIBLE);
        }
        // Score and sign-in count are shown as numbers turned to strings.
        tv_userScore.setText(String.valueOf(account.getScore()));
        tv_userSing.setText(String.valueOf(account.getSigninNum()));
        // A missing balance is shown as "0".
        if (account.getBalance() != null) {
            tv_userCoins.setText(account.getBalance());
        } else {
            tv_userCoins.setText("0");
        }

        // With a photo URL both heads get a circular border and load the image, showing the
        // default avatar until it arrives; without one only the drawer head is reset, and the
        // toolbar head keeps whatever it showed before.
        if (account.getPhotoUrl() != null) {
            iv_head.setIsCircleBorder(true);
            Glide.with(MainActivity.this).load(account.getPhotoUrl()).asBitmap().placeholder(R.drawable.tx).into(iv_head);
            iv_userHead.setIsCircleBorder(true);
            Glide.with(MainActivity.this).load(account.getPhotoUrl()).asBitmap().placeholder(R.drawable.tx).into(iv_userHead);
        } else {
            iv_userHead.setIsCircleBorder(false);
            iv_userHead.setImageResource(R.drawable.tx);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * main thread's looper; onCreate uses it to delay the praise prompt.
     */
    Handler handler = new Handler();
    /**
     * Field initializers run before onCreate, so this runnable exists when onCreate posts it and
     * when onDestroy removes it.
     */
    Runnable showPraiseDialogRun = new PraiseDialogRunnable(this);
    /**
     * Built with this activity like the praise runnable; the shown code neither posts nor removes
     * it.
     */
    Runnable showNewYearADialogRun = new NewYearDialogRunnable(this);

}
