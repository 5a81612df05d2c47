/*
 * Checks the record screens of seeded account 8002, loaded before each test. Each list's adapter
 * data is flattened into a line, with month headers in brackets and each item as "*", and the test
 * polls until that line matches. Recharge records are paged: scrolling to the end loads more rows
 * into the current month without repeating its header. Reward records are split across three
 * ViewPager tabs, each of which holds its own list.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.fragment.RewardRecordFragment;
import recycler.RecyclerAdapter;
import u.SectionEntity;

import static org.junit.Assert.assertEquals;

/** Records of the seeded account 8002: twelve recharges over two months, two purchases, four rewards. */
public class RecordsActivityTest extends AppTestCase {

    @Before
    public void login() throws Exception {
        Accounts.load("8002");
    }

    /** The list as a line: month headers in brackets, items as "*". */
    private static String rows(RecyclerView list) {
        // For example, a header for November followed by two items gives "[11月]**".
        StringBuilder out = new StringBuilder();
        for (Object o : ((RecyclerAdapter<?>) list.getAdapter()).getData()) {
            SectionEntity<?> s = (SectionEntity<?>) o;
            out.append(s.isHeader ? "[" + s.header + "]" : "*");
        }
        return out.toString();
    }

    /**
     * If polling times out with an AssertionError, asserting once more through assertEquals gives
     * a failure that shows the expected line next to the actual one.
     */
    private static void awaitRows(final RecyclerView list, final String expected) throws Exception {
        try {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return rows(list).equals(expected);
                }
            });
        } catch (AssertionError e) {
            assertEquals(expected, rows(list));
        }
    }

    /** Scrolls to the end, which asks the adapter for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // Scrolls to the last adapter position, count minus one.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    @Test
    public void rechargeRecordsGroupedByMonthAndPaged() throws Exception {
        RechargeRecordsActivity activity = Robolectric.buildActivity(RechargeRecordsActivity.class).setup().get();
        RecyclerView list = activity.mRecycleView;
        // The first page holds ten recharges, six in November and four in October; the second page
        // adds the last two October ones, making all twelve.
        awaitRows(list, "[11月]******[10月]****");
        scrollToEnd(list);
        // The second page continues October without a second header.
        awaitRows(list, "[11月]******[10月]******");
    }

    @Test
    public void buyRecordsGroupedByMonth() throws Exception {
        BuyRecordsActivity activity = Robolectric.buildActivity(BuyRecordsActivity.class).setup().get();
        // One purchase in November and one in September, each under its own header.
        awaitRows(activity.mRecycleView, "[11月]*[9月]*");
    }

    @Test
    public void rewardRecordsInThreeTabs() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(RewardRecordsActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_reward);
        assertEquals(3, pager.getAdapter().getCount());
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // The first tab has one record in each month; the second has one in November only; the
        // third has one in October only.
        String[] expected = {"[11月]*[10月]*", "[11月]*", "[10月]*"};
        assertEquals(3, tabs.size());
        for (int i = 0; i < 3; i++) {
            // instantiateItem returns the fragment the pager has already added for that position,
            // so its list is the one on screen.
            RewardRecordFragment tab = (RewardRecordFragment) pager.getAdapter().instantiateItem(pager, i);
            awaitRows((RecyclerView) tab.getView().findViewById(R.id.rv_base), expected[i]);
        }
    }
}
