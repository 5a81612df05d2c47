package quavivex.android.yuedunovel.library.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.base.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static quavivex.android.yuedunovel.library.base.MainScreenTest.find;

public class MallPanelsTest extends AppTestCase {

    @Test
    public void topFivePanelsLoadTheirListsAndOpenTheTappedBook() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final MallMainFragment mall = find(main.getSupportFragmentManager(), MallMainFragment.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mall.mAdapter.getData().size() > 0;
            }
        });

        final DaShangBangFragment reward = showRow(main, mall, 3, DaShangBangFragment.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reward.mBookList != null;
            }
        });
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

    /** Scrolls the feed to the row of the given type and returns the panel it shows. */
    private static <T extends Fragment> T showRow(final MainActivity main, MallMainFragment mall, int type,
                                                  final Class<T> panel) throws Exception {
        int position = 0;
        while (mall.mAdapter.getItemViewType(position) != type) {
            position++;
        }
        ((RecyclerView) mall.getView().findViewById(R.id.rv_base)).scrollToPosition(position);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                T found = find(main.getSupportFragmentManager(), panel);
                return found != null && found.getView() != null;
            }
        });
        return find(main.getSupportFragmentManager(), panel);
    }

    private static int tapFirstBook(MainActivity main, Fragment panel) {
        panel.getView().findViewById(R.id.topThreeBook1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EbookInfoActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getIntExtra("bookId", 0);
    }
}
