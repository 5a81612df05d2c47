/*
 * Checks the search screens: tapping a hot word gives a count header and a list, a typed query is
 * loaded in pages and ends on an empty state, and `SearchInitActivity` started with a keyword
 * extra searches at once. Results arrive asynchronously, so every check first waits on the
 * adapter's data, `startCount` or `totalView`. `totalView` is the header whose `tv_search_count`
 * carries the total number of matches.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import quavivex.android.yuedunovel.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchActivityTest extends AppTestCase {

    @Test
    public void hotWordSearchesWithCountHeader() throws Exception {
        final SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.fl_hot_search.getChildCount() > 0;
            }
        });
        TextView first = (TextView) a.fl_hot_search.getChildAt(0);
        // The first hot word is the one the tap below searches for.
        assertEquals("剑", first.getText().toString());
        first.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.totalView != null;
            }
        });
        assertEquals("1", ((TextView) a.totalView.findViewById(R.id.tv_search_count)).getText().toString());
        assertEquals("星河剑影", ((quavivex.android.yuedunovel.library.bean.BookInfo) a.mAdapter.getItem(0)).bookName);

        // A second hot word replaces the first results; the wait checks that the first item has
        // changed to that word's book rather than just that data exists.
        a.fl_hot_search.getChildAt(1).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.mAdapter.getData().size() > 0 && "都市狂龙".equals(((quavivex.android.yuedunovel.library.bean.BookInfo) a.mAdapter.getItem(0)).bookName);
            }
        });
        // After the second search the adapter is expected to carry exactly one footer.
        assertEquals(1, a.mAdapter.getFooters().size());
    }

    @Test
    public void typedSearchPagesAndShowsEmptyView() throws Exception {
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class);
        final SearchActivity a = c.get();
        // Set between `buildActivity` and `setup`, so the lifecycle that `setup` runs already uses
        // a page size of 2.
        a.PAGE_SIZE = 2;
        c.setup();
        a.et_search_word.setText("热血");
        a.et_search_word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // With three matches and pages of 2, the header shows the full total of 3 once the
                // first page is in; the list holds all 3 only once `startCount` reaches 3, that is
                // a page of 2 followed by a page of 1.
                return a.startCount >= 2;
            }
        });
        assertEquals("3", ((TextView) a.totalView.findViewById(R.id.tv_search_count)).getText().toString());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.startCount == 3;
            }
        });
        assertEquals(3, a.mAdapter.getData().size());

        a.et_search_word.setText("不存在的书");
        a.et_search_word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // An unknown word leaves the adapter empty while the list still shows text, which
                // is the empty view.
                return screenText(a.rv_base).length() > 0 && a.mAdapter.getData().isEmpty();
            }
        });
    }

    @Test
    public void keywordStartSearchesAtOnce() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchInitActivity.class);
        i.putExtra("keyword", "长安");
        final SearchInitActivity a = Robolectric.buildActivity(SearchInitActivity.class, i).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return a.mAdapter.getData().size() > 0;
            }
        });
        // The keyword extra is copied into the search box.
        assertEquals("长安", a.et_search_word.getText().toString());
        assertEquals("长安月", ((quavivex.android.yuedunovel.library.bean.BookInfo) a.mAdapter.getItem(0)).bookName);
        // Starting from a keyword leaves the hot-word cloud empty.
        assertTrue(a.fl_hot_search.getChildCount() == 0);
    }
}
