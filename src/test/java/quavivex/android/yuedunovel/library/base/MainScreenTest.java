/*
 * Drives the app's main screens under Robolectric: the bottom bar and its pager, the update and
 * praise dialogs, back handling, the mall feed's refresh, the account tab, the pay-refresh
 * countdown kept in preferences, and a second main screen whose tabs swap fragments and survive a
 * recreate. Each test builds a fresh activity with setup(), which takes it through create, start
 * and resume. Work that finishes later is awaited by polling adapter data, the latest dialog or a
 * refresh flag. The recursive find at the end is public and static, so other screen tests import
 * it to reach fragments nested inside other fragments.
 */
package quavivex.android.yuedunovel.library.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.SettingActivity;
import quavivex.android.yuedunovel.library.activity.PaginationActivity;
import app.io.PreferenceUtils;
import app.user.UserManager;
import quavivex.android.yuedunovel.library.fragment.BookMallFragment;
import quavivex.android.yuedunovel.library.fragment.BookShelfFragment;
import quavivex.android.yuedunovel.library.fragment.MallMainFragment;
import quavivex.android.yuedunovel.library.fragment.MineFragment;
import reader.dialog.AppUpdateDialog;
import reader.dialog.PraiseDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestCase {

    @Test
    public void bottomNavigationBackAndDialogs() throws Exception {
        // The reported latest version is set far above the app's own, so the version check has to
        // offer an update.
        server.setLatestVersion(999, "9.9.9");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager opens on its middle page, index 1, which is 书城 in the bar's order.
        assertEquals(1, main.mViewPager.getCurrentItem());
        // the bar spans the screen, a third for each of 书架, 书城 and 我的
        assertEquals(main.navigation.getRootView().getWidth(), main.navigation.getWidth());
        // A delta of 1 absorbs integer division: a 1081-pixel bar gives 1081 / 3 = 360, so a tab
        // 360 or 361 wide still passes.
        assertEquals(main.navigation.getWidth() / 3, main.navigation.getChildAt(1).getWidth(), 1);
        // Selecting a tab moves the pager to the same index.
        main.navigation.selectTab(0);
        assertEquals(0, main.mViewPager.getCurrentItem());
        main.navigation.selectTab(2);
        assertEquals(2, main.mViewPager.getCurrentItem());

        // The update dialog comes up only after the version check answers, so the test polls for
        // it instead of asserting at once.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AppUpdateDialog;
            }
        });
        ShadowDialog.getLatestDialog().dismiss();
        // Advancing the main looper's clock by 120 seconds runs the delayed posts that are due,
        // and the praise dialog is expected among them once the update dialog is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PraiseDialog);

        // The first back press must leave the activity running; only the second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noUpdateDialogWhenTheServerHasNoNewerVersion() throws Exception {
        // With a latest version of 0, nothing is newer than the installed app.
        server.setLatestVersion(0, "0.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Two seconds is enough for the version answer to arrive. getLatestDialog may be null
        // here, and instanceof on null is false, so having no dialog at all also passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog instanceof AppUpdateDialog);
    }

    @Test
    public void mallHomeShowsTheFeedAndRefreshesWithoutDuplicates() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mall fragment sits below other fragments, so the recursive find is needed.
        final MallMainFragment mall = find(main.getSupportFragmentManager(), MallMainFragment.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mall.mAdapter.getData().size() > 0;
            }
        });
        // The row count before the refresh is the reference: it must be unchanged afterwards.
        int rows = mall.mAdapter.getItemCount();
        assertTrue(screenText(mall.getView()).contains("星河剑影"));
        mall.onRefresh();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !mall.mSwipeLayout.isRefreshing();
            }
        });
        // An equal count shows that the refresh replaced the feed's rows rather than appending a
        // second copy.
        assertEquals(rows, mall.mAdapter.getItemCount());

        // getNextStartedActivity removes the intent it returns, so each check reads only the
        // activity this click started.
        mall.getView().findViewById(R.id.nanLinear).performClick();
        assertEquals(PaginationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheAccountAndOpensItsEntries() throws Exception {
        String userId = loginAsVisitor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = find(main.getSupportFragmentManager(), MineFragment.class);
        View view = mine.getView();
        // The account tab must show the id that the visitor login returned.
        assertTrue(((TextView) view.findViewById(R.id.tv_userId)).getText().toString().contains(userId));
        view.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        view.findViewById(R.id.tv_rechargeRecord).performClick();
        // Only checks that some activity was started; its class is not pinned down.
        assertNotNull(shadowOf(main).getNextStartedActivity());

        // The balance is changed on the account object, and the "yuebi_changed" broadcast makes
        // the tab read it again. idle() delivers that broadcast before the coin label is checked.
        UserManager.getInstance().getAccount().setBalance(120);
        main.sendBroadcast(new Intent("yuebi_changed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("120", ((TextView) view.findViewById(R.id.tv_userCoins)).getText().toString());
    }

    @Test
    public void payRefreshPollCountsDownEveryTenSeconds() throws Exception {
        loginAsVisitor();
        App app = App.getInstance();
        // The counter starts at 2. The first tick lands within a second, and each later tick comes
        // ten seconds after the one before: 2 becomes 1, then 0, and 30 more seconds leave it at
        // 0.
        PreferenceUtils.put(app, UserManager.refreshScoreKey, 2);
        app.scheduleDelayedTask();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, PreferenceUtils.get(app, UserManager.refreshScoreKey, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, PreferenceUtils.get(app, UserManager.refreshScoreKey, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, PreferenceUtils.get(app, UserManager.refreshScoreKey, 0));
    }

    @Test
    public void otherMainScreenSwitchesItsTabs() throws Exception {
        // The controller is kept so the same activity can be recreated, as on a screen rotation.
        ActivityController<MainNewActivity> screen = Robolectric.buildActivity(MainNewActivity.class).setup();
        MainNewActivity main = screen.get();
        main.navigation.selectTab(1);
        assertNotNull(find(main.getSupportFragmentManager(), BookMallFragment.class));
        main.navigation.selectTab(0);
        // idle() runs the pending fragment transaction, so the shelf is really shown before its
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(find(main.getSupportFragmentManager(), BookShelfFragment.class).isVisible());

        // turned, the screen opens on the mall again: one mall, and the restored shelf hidden
        main = screen.recreate().get();
        // All fragments are counted, not just the first match, so a mall added on create on top of
        // the restored one would fail the test.
        shadowOf(Looper.getMainLooper()).idle();
        int malls = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            malls += fragment instanceof BookMallFragment ? 1 : 0;
        }
        assertEquals(1, malls);
        assertFalse(find(main.getSupportFragmentManager(), BookShelfFragment.class).isVisible());
    }

    /** Finds a fragment of the given type among the screen's fragments and their children. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        // Searches depth first. Each fragment is tested before its children, and the first match
        // in getFragments order wins; it returns null when no fragment at any depth matches.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // Every fragment's child manager is searched, so panels nested in feed rows are found
            // as well.
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
