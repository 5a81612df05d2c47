/*
 * Tests the rank panels embedded in the store's home feed and channel pages. Feed rows are located
 * by view type: `row` and `showRow` scan the adapter for the first position of a type, scroll
 * there and wait until the row or its panel fragment is attached. Panels are fragments placed in
 * frames inside those rows; `shownIn` picks the visible one by its view's parent, and
 * `tapEverySlot` clicks five slots, comparing each started `EbookInfoActivity`'s `bookId` with the
 * panel's list in the same order. A last test binds `RecommendAdapter` directly to check that a
 * reused row hides the book rows a shorter section lacks.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.bookstore.ui.RecommendAdapter;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.activity.PaginationActivity;
import quavivex.android.yuedunovel.library.base.MainActivity;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static quavivex.android.yuedunovel.library.base.MainScreenTest.find;

public class MallPanelsTest extends AppTestCase {

    @Test
    public void topFivePanelsLoadTheirListsAndOpenTheTappedBook() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // `find` here is the static helper imported from `MainScreenTest`.
        final MallMainFragment mall = find(main.getSupportFragmentManager(), MallMainFragment.class);
        // The feed must have data before view types can be scanned.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mall.mAdapter.getData().size() > 0;
            }
        });

        // The feed row of view type 3 hosts the reward panel, and type 4 hosts the reads panel.
        final DaShangBangFragment reward = showRow(main, mall, 3, DaShangBangFragment.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reward.mBookList != null;
            }
        });
        // The first top-three slot must open the first book in the panel's list.
        assertEquals(reward.mBookList.get(0).bookId, tapFirstBook(main, reward));

        final DianjiBangFragment reads = showRow(main, mall, 4, DianjiBangFragment.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reads.mDianJiBookList != null;
            }
        });
        assertEquals(reads.mDianJiBookList.get(0).bookId, tapFirstBook(main, reads));
    }

    @Test
    public void aPanelTappedBeforeItsListArrivesOpensNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The panels are added straight into the content view, outside the feed.
        DaShangBangFragment reward = DaShangBangFragment.newInstance("120000", "1");
        DianjiBangFragment reads = DianjiBangFragment.newInstance("120000", 1);
        // `commitNow` attaches both panels synchronously, so their views exist for the clicks that
        // follow.
        main.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, reward).add(android.R.id.content, reads).commitNow();
        // the lists' answers wait on the main thread until the taps are done
        reward.getView().findViewById(R.id.topThreeBook1).performClick();
        reward.getView().findViewById(R.id.rl_rank_book4).performClick();
        reads.getView().findViewById(R.id.topThreeBook1).performClick();
        reads.getView().findViewById(R.id.rl_rank_book2).performClick();
        // No list has arrived when the taps run, so none of them may start a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void everySlotOfTheRankPanelsInEveryChannelOpensItsBook() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MallMainFragment mall = find(main.getSupportFragmentManager(), MallMainFragment.class);
        waitUntil(() -> mall.mAdapter.getData().size() > 0);
        RecyclerView feed = (RecyclerView) mall.getView().findViewById(R.id.rv_base);
        // 点击榜 and 最近更新 on the mall's home, 男频 then 女频
        int[][] rows = {{4, R.id.ffl_dianji, R.id.rl_rank_book4, R.id.rl_rank_book5}, {5, R.id.ffl_zuijin, R.id.ll_book8, R.id.ll_book9}};
        for (int[] row : rows) {
            View item = row(feed, row[0]);
            Fragment boy = null;
            // Tab 0 selects `fl_boy` and tab 1 selects `fl_girl`.
            for (int tab = 0; tab < 2; tab++) {
                item.findViewById(tab == 0 ? R.id.fl_boy : R.id.fl_girl).performClick();
                final DianjiBangFragment panel = (DianjiBangFragment) shownIn(main.getSupportFragmentManager(), item.findViewById(row[1]));
                // `boy` holds the previous tab's panel and is null on the first pass, so only the
                // second tab is checked for showing a different fragment.
                assertNotSame("the 女频 tab shows its own panel", boy, panel);
                boy = panel;
                waitUntil(() -> panel.mDianJiBookList != null || panel.mZuiJinBookList != null);
                // A type-4 row is checked against `mDianJiBookList` and a type-5 row against
                // `mZuiJinBookList`.
                tapEverySlot(main, panel, row[0] == 4 ? panel.mDianJiBookList : panel.mZuiJinBookList, row[2], row[3]);
            }
        }
        // 贡献榜 on the 男频, 女频 and 出版 pages
        int[] pages = {1, 2, 3};
        int[] frames = {R.id.ffl_boy, R.id.ffl_girl, R.id.ffl_publish};
        for (int i = 0; i < pages.length; i++) {
            // `pages` and `frames` pair by index: page 1 with `ffl_boy`, 2 with `ffl_girl`, 3 with
            // `ffl_publish`.
            PaginationActivity page = MallPagesTest.page(pages[i]);
            final MallChannelFragment channel = (MallChannelFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_pagination);
            waitUntil(() -> channel.mAdapter.getData().size() > 0);
            // The channel feed's row of view type 17 holds the panel checked on each page.
            View item = row((RecyclerView) channel.getView().findViewById(R.id.rv_base), 17);
            final DaShangBangFragment panel = (DaShangBangFragment) shownIn(page.getSupportFragmentManager(), item.findViewById(frames[i]));
            waitUntil(() -> panel.mBookList != null);
            tapEverySlot(page, panel, panel.mBookList, R.id.rl_rank_book4, R.id.rl_rank_book5);
        }
    }

    /** Scrolls the list to the first row of the given type (again while rows above it grow) and returns that row. */
    private static View row(final RecyclerView list, int type) throws Exception {
        // Linear scan from position 0 to the first row of the wanted type.
        int position = 0;
        while (list.getAdapter().getItemViewType(position) != type) {
            position++;
        }
        final int at = position;
        // Scrolling inside the condition repeats it on every poll, so the row is reached even if
        // rows above it grow and push it back out of view.
        waitUntil(() -> {
            list.scrollToPosition(at);
            return list.findViewHolderForAdapterPosition(at) != null;
        });
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** The panel the frame shows. */
    private static Fragment shownIn(FragmentManager manager, View frame) {
        // Hidden panels from other tabs stay in the manager, so a panel counts only when it is not
        // hidden and its view sits directly in the given frame.
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isHidden() && fragment.getView() != null && fragment.getView().getParent() == frame) {
                return fragment;
            }
        }
        throw new AssertionError("no panel shown");
    }

    /** Taps the top three and the two rows below them; each opens the book of its place. */
    private static void tapEverySlot(Activity host, Fragment panel, List<BookInfo> books, int row4, int row5) {
        // Slot i must open `books.get(i)`, so the slot order has to follow the list order.
        int[] slots = {R.id.topThreeBook1, R.id.topThreeBook2, R.id.topThreeBook3, row4, row5};
        for (int i = 0; i < slots.length; i++) {
            View slot = panel.getView().findViewById(slots[i]);
            assertEquals(View.VISIBLE, slot.getVisibility());
            slot.performClick();
            // Taking the next started intent consumes it, so each slot's check sees only its own
            // click.
            Intent opened = shadowOf(host).getNextStartedActivity();
            assertEquals(EbookInfoActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(books.get(i).bookId, opened.getIntExtra("bookId", 0));
        }
    }

    @Test
    public void reusedBookListRowShowsOnlyTheRowsOfItsBooks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecommendAdapter adapter = new RecommendAdapter(main);
        MainRecommendInfo[] sections = {new MainRecommendInfo(), new MainRecommendInfo()};
        for (int s = 0; s < sections.length; s++) {
            // Item type 2 is the book-list row.
            sections[s].setItemType(2);
            sections[s].bookList = new ArrayList<BookInfo>();
            // The first section gets six books and the second gets three, so the second binding
            // shows fewer rows.
            for (int i = 0; i < (s == 0 ? 6 : 3); i++) {
                BookInfo book = new BookInfo();
                book.bookId = 10001 + i;
                book.bookName = "书" + i;
                sections[s].bookList.add(book);
            }
        }
        adapter.setData(Arrays.asList(sections));
        // One holder is bound to both sections in turn, as a recycled row would be.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(main), 2);
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ll_book5_3).getVisibility());
        adapter.bindViewHolder(row, 1);
        // After rebinding with three books, `ll_book5_2` and `ll_book5_3` must be hidden again
        // rather than kept visible from the six-book binding.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ll_book5_2).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.ll_book5_3).getVisibility());
    }

    /** Scrolls the feed to the row of the given type and returns the panel it shows. */
    private static <T extends Fragment> T showRow(final MainActivity main, MallMainFragment mall, int type,
                                                  final Class<T> panel) throws Exception {
        int position = 0;
        // Same linear scan for the first feed position of the wanted type.
        while (mall.mAdapter.getItemViewType(position) != type) {
            position++;
        }
        ((RecyclerView) mall.getView().findViewById(R.id.rv_base)).scrollToPosition(position);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The panel fragment may not exist, or have no view yet, until its row is bound
                // after the scroll.
                T found = find(main.getSupportFragmentManager(), panel);
                return found != null && found.getView() != null;
            }
        });
        return find(main.getSupportFragmentManager(), panel);
    }

    private static int tapFirstBook(MainActivity main, Fragment panel) {
        // Only the first top-three slot is tapped; the returned id is compared by the caller.
        panel.getView().findViewById(R.id.topThreeBook1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EbookInfoActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getIntExtra("bookId", 0);
    }
}
