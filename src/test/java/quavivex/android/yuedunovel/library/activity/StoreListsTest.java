/*
 * Tests the store's book-list screens against the test server's data. These cover book lists by
 * recommend, type and tag, the shuangwen list with its header pager, and the mall buttons that
 * open the shuangwen and wanben lists and then a book's detail. They also cover the free zone,
 * subject detail, rankings and the VIP channel. names and awaitRows work on any
 * BaseRecycleViewActivity's adapter, and bookList builds a BookListActivity whose page size is set
 * before creation. Book order is compared through the list's toString.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.base.MainActivity;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.fragment.MallMainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static quavivex.android.yuedunovel.library.base.MainScreenTest.find;

public class StoreListsTest extends AppTestCase {

    /**
     * Collects book names in adapter order; an item that is not a BookInfo makes the cast throw.
     */
    static List<String> names(BaseRecycleViewActivity a) {
        List<String> out = new ArrayList<>();
        for (Object o : a.mAdapter.getData()) {
            out.add(((BookInfo) o).bookName);
        }
        return out;
    }

    /**
     * Waits for at least n rows, so a test expecting several pages asks for the full count.
     */
    static void awaitRows(final BaseRecycleViewActivity a, final int n) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.mAdapter.getData().size() >= n;
            }
        });
    }

    static BookListActivity bookList(int type, String id, int pageSize) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BookListActivity.class);
        i.putExtra(BookListActivity.REQUEST_TYPE, type).putExtra(BookListActivity.REQUEST_ID, id)
                .putExtra(BookListActivity.SORT_NAME, "书单");
        ActivityController<BookListActivity> c = Robolectric.buildActivity(BookListActivity.class, i);
        // PAGE_SIZE is written on the uncreated activity so the first request made during setup
        // already uses it.
        c.get().PAGE_SIZE = pageSize;
        return c.setup().get();
    }

    @Test
    public void bookListPagesRecommendTypeAndTagLists() throws Exception {
        // With a page of 2, reaching 3 rows means the second page was fetched and appended after
        // the first.
        BookListActivity a = bookList(1, "100010", 2);
        awaitRows(a, 3);
        assertEquals("[星河剑影, 春风十里, 都市狂龙]", names(a).toString());

        // Type 2 and type 3 lists use a page of 10, which holds each list whole.
        BookListActivity type = bookList(2, "101", 10);
        awaitRows(type, 1);
        assertEquals("[星河剑影, 沃读江湖]", names(type).toString());
        BookListActivity tag = bookList(3, "4", 10);
        awaitRows(tag, 1);
        assertEquals("[春风十里]", names(tag).toString());
    }

    @Test
    public void shuangwenListHasRecommendHeaderPager() throws Exception {
        final BookListActivity a = bookList(1, "100001", 10);
        awaitRows(a, 2);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The header pager loads separately from the rows, so it is polled for its own
                // book.
                return screenText(a.headView).contains("春风十里");
            }
        });
        String title = screenText(a.getWindow().getDecorView());
        assertTrue(title, title.startsWith("爽文"));
    }

    @Test
    public void mallHeaderOpensShuangwenAndWanbenWithTheirBooks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MallMainFragment mall = find(main.getSupportFragmentManager(), MallMainFragment.class);
        // The header buttons exist only once the fragment's view has been built.
        waitUntil(() -> mall.getView().findViewById(R.id.ll_wanben) != null);
        int[] buttons = {R.id.ll_shuangwen, R.id.ll_wanben};
        // Per button: the expected title, the expected names in order, and the book to open, whose
        // id sits in lastBook at the same index.
        String[][] lists = {{"爽文", "[星河剑影, 都市狂龙]", "都市狂龙"}, {"完本", "[星河剑影, 春风十里, 时间简史新解]", "时间简史新解"}};
        int[] lastBook = {10002, 10005};
        for (int i = 0; i < buttons.length; i++) {
            mall.getView().findViewById(buttons[i]).performClick();
            BookListActivity a = (BookListActivity) follow(main);
            awaitRows(a, 2);
            assertEquals(lists[i][1], names(a).toString());
            String title = screenText(a.getWindow().getDecorView());
            assertTrue(title, title.startsWith(lists[i][0]));
            RecyclerView rows = (RecyclerView) a.findViewById(R.id.rv_base);
            // The list is measured and laid out by hand at 480×4000 so that all its rows exist as
            // children.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 4000);
            int row = 0;
            // Scans the children until one shows the target book's name.
            while (!screenText(rows.getChildAt(row)).contains(lists[i][2])) {
                row++;
            }
            rows.getChildAt(row).performClick();
            // A row click starts the detail page with the book's id as the int extra "bookId".
            Intent detail = shadowOf(a).getNextStartedActivity();
            assertEquals(EbookInfoActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(lastBook[i], detail.getIntExtra("bookId", 0));
        }
    }

    @Test
    public void freeZoneShowsPagersSubjectAndList() throws Exception {
        final FreeSubjectActivity a = Robolectric.buildActivity(FreeSubjectActivity.class).setup().get();
        awaitRows(a, 2);
        assertEquals("[星河剑影, 长安月]", names(a).toString());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The header pager shows both free books once it has loaded.
                String text = screenText(a.headView);
                return text.contains("长安月") && text.contains("星河剑影");
            }
        });
    }

    @Test
    public void subjectDetailShowsHeaderAndBooks() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailListActivity.class);
        i.putExtra(SubjectDetailListActivity.SUBJECT_ID, "1");
        SubjectDetailListActivity a = Robolectric.buildActivity(SubjectDetailListActivity.class, i).setup().get();
        awaitRows(a, 2);
        assertEquals("[星河剑影, 都市狂龙]", names(a).toString());
        // Subject 1's title and description come from the subject header.
        assertEquals("热血男频", a.title.getText().toString());
        assertEquals("燃爆全场的热血故事", a.tv_suject_des.getText().toString());
    }

    @Test
    public void rankDetailAndVipChannelListBooks() throws Exception {
        // Rank type 1 with the title passed in; the screen must show that title and a ranked book.
        RankDetialActivity rank = Robolectric.buildActivity(RankDetialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankDetialActivity.class)
                        .putExtra(RankDetialActivity.RANK_TYPE, "1").putExtra(RankDetialActivity.TITLE, "男生榜"))
                .setup().get();
        awaitRows(rank, 1);
        String text = screenText(rank.getWindow().getDecorView());
        assertTrue(text, text.contains("男生榜") && text.contains("星河剑影"));

        VipChannelActivity vip = Robolectric.buildActivity(VipChannelActivity.class).setup().get();
        awaitRows(vip, 1);
        text = screenText(vip.getWindow().getDecorView());
        assertTrue(text, text.contains("VIP精选") && text.contains("时间简史新解"));
    }
}
