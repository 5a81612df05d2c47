/*
 * Hosts the main screen with a three-tab bottom navigation bar whose clicks, through
 * BottomTabSelectListener, swap a book shelf fragment and a book mall fragment inside the content
 * container. Each fragment is created on first use, added under a fixed tag and afterwards only
 * shown or hidden, so its state survives tab switching. onCreate must look those tags up before
 * the navigation is built, because building it selects a tab and the show methods check the fields
 * to avoid adding a duplicate. onNewIntent lets a caller pick the tab through an int extra.
 */
package quavivex.android.yuedunovel.library.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationItem;
import com.luseen.luseenbottomnavigation.BottomNavigation.BottomNavigationView;
import com.luseen.luseenbottomnavigation.BottomNavigation.OnBottomNavigationItemClickListener;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.fragment.BookMallFragment;
import quavivex.android.yuedunovel.library.fragment.BookShelfFragment;

public class MainNewActivity extends FragmentActivity {

    private FragmentManager fragmentManager;
    private BookShelfFragment bookShelfFragment;
    private BookMallFragment bookMallFragment;

    public BottomNavigationView navigation;

    /**
     * Created when the object is initialised, before onCreate, holding this activity so that tab
     * clicks reach the show methods.
     */
    private OnBottomNavigationItemClickListener mOnNavigationItemSelectedListener = new BottomTabSelectListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the FragmentManager already holds the fragments under
        // these tags; recovering them here stops the show methods from adding second copies.
        bookMallFragment = (BookMallFragment) fragmentManager.findFragmentByTag("bookMall");
        bookShelfFragment = (BookShelfFragment) fragmentManager.findFragmentByTag("bookShelf");
        initBottomNavigation();

    }

    protected void initBottomNavigation() {
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // All three items share one color, and the icon and color arrays are indexed in tab order.
        int[] unSelectedIcons = new int[]{R.drawable.one_n, R.drawable.two_n, R.drawable.three_n};
        int[] unSelectedColor = new int[]{ContextCompat.getColor(this, R.color.color_fc4801),
                ContextCompat.getColor(this, R.color.color_fc4801), ContextCompat.getColor(this, R.color.color_fc4801)};
        BottomNavigationItem item1 = new BottomNavigationItem(getString(R.string.title_home), unSelectedColor[0], unSelectedIcons[0]);
        BottomNavigationItem item2 = new BottomNavigationItem(getString(R.string.title_dashboard), unSelectedColor[1], unSelectedIcons[1]);
        BottomNavigationItem item3 = new BottomNavigationItem(getString(R.string.title_notifications), unSelectedColor[2], unSelectedIcons[2]);
        navigation.disableShadow();
        navigation.isColoredBackground(false);
        navigation.disableViewPagerSlide();
        navigation.isWithText(true);
        navigation.setItemActiveColorWithoutColoredBackground(ContextCompat.getColor(this, R.color.color_fc4801));
        navigation.addTab(item1);
        navigation.addTab(item2);
        navigation.addTab(item3);
        // The listener is attached before selectTab(1) so that the initial selection also reaches the
        // listener.
        navigation.setOnBottomNavigationItemClickListener(mOnNavigationItemSelectedListener);
        // Tab 1 makes the book mall the starting screen.
        navigation.selectTab(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        // Missing extras, type 0 or any unknown value fall back to tab 0; types 1 to 3 map to tabs
        // 0 to 2, so type 3 selects the third tab.
        int type = bundle != null ? bundle.getInt("type", 0) : 0;
        switch (type) {
            case 1:
                navigation.selectTab(0);
                break;
            case 2:
                navigation.selectTab(1);
                break;
            case 3:
                navigation.selectTab(2);
                break;
            default:
                navigation.selectTab(0);
        }
    }

    public void showBookMall() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // A null field means the fragment was neither restored nor created yet, so it is added
        // under its tag; otherwise it is only shown.
        if (bookMallFragment == null) {
            bookMallFragment = new BookMallFragment();
            transaction.add(R.id.content, bookMallFragment, "bookMall");
        } else {
            transaction.show(bookMallFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showBookShelf() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (bookShelfFragment == null) {
            bookShelfFragment = new BookShelfFragment();
            transaction.add(R.id.content, bookShelfFragment, "bookShelf");
        } else {
            transaction.show(bookShelfFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showNotifications() {
    }


    /**
     * Hides whichever of the two fragments exist, so the one shown afterwards is the only one
     * visible.
     */
    private void hideFragments(final FragmentTransaction transaction) {
        if (bookMallFragment != null) {
            transaction.hide(bookMallFragment);
        }
        if (bookShelfFragment != null) {
            transaction.hide(bookShelfFragment);
        }
    }

}
