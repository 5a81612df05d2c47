/*
 * Opens PaginationActivity for each mall page type and checks the text each page shows once its
 * data arrives. page builds the intent that selects a page by a number, and awaitText polls the
 * whole window's text until every given word is present. The tests show types 1 to 3 as the
 * channel pages, 4 as the rank page and 5 as the category page. MallPanelsTest reuses page for the
 * channel pages.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.BookListActivity;
import quavivex.android.yuedunovel.library.activity.PaginationActivity;
import quavivex.android.yuedunovel.library.activity.RankDetialActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MallPagesTest extends AppTestCase {

    /**
     * Package-private and static so other tests in this package can open a page of a given type;
     * the title extra is fixed.
     */
    static PaginationActivity page(int type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PaginationActivity.class)
                .putExtra(PaginationActivity.TITLE, "栏目").putExtra(PaginationActivity.TYPE, type);
        return Robolectric.buildActivity(PaginationActivity.class, i).setup().get();
    }

    static void awaitText(final Activity a, final String... words) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The window text is read again on every poll, so words that render later still
                // match, and all of them must be present in the same read.
                String text = screenText(a.getWindow().getDecorView());
                for (String w : words) {
                    if (!text.contains(w)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void channelPagesShowTheirModules() throws Exception {
        // Each channel page must show its own module heading together with a book title from that
        // module.
        awaitText(page(1), "男生推荐", "沃读江湖");
        awaitText(page(2), "女生推荐", "长安月");
        awaitText(page(3), "出版精品", "时间简史新解");
    }

    @Test
    public void rankPageOpensRankDetail() throws Exception {
        PaginationActivity a = page(4);
        // The page puts its content fragment into fl_pagination; type 4 must give the rank
        // fragment.
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fl_pagination);
        assertTrue(f instanceof MallRankFragment);
        a.findViewById(R.id.ll_rank_man).performClick();
        Activity rank = follow(a);
        assertTrue(rank instanceof RankDetialActivity);
        awaitText(rank, "星河剑影");
    }

    @Test
    public void sortPageListsCategoriesAndTags() throws Exception {
        PaginationActivity a = page(5);
        awaitText(a, "玄幻", "言情", "甜宠");
    }
}
