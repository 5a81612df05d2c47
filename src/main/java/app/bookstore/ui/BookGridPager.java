/*
 * Feeds a list of BookInfo into a paged grid and opens the book details screen when a cell is
 * tapped. Each page gets its own RecommendBookAdapter built on the owning RecommendAdapter's
 * activity. Clicks map the page-local position back into slideList to find the book id.
 */
package app.bookstore.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.widget.gridviewpager.GridViewPagerDataAdapter;
import quavivex.android.yuedunovel.library.widget.gridviewpager.MyGridViewPager;

class BookGridPager extends GridViewPagerDataAdapter<BookInfo> {
    final RecommendAdapter adapter;
    final List slideList;
    /**
     * The superclass pages list, but clicks look books up in list2, kept as slideList, not in the
     * paged list.
     */
    BookGridPager(RecommendAdapter recommendAdapter, List list, int i, int i2, List list2) {
        super(list, i, i2);
        this.adapter = recommendAdapter;
        this.slideList = list2;
    }

    @Override
    public BaseAdapter createPageAdapter(List<BookInfo> list, int i) {
        return new RecommendBookAdapter(adapter.activity, list);
    }

    @Override
    public void onPageItemClick(AdapterView<?> parent, View view, int position, long id, int currentPage) {
        // 布局模式非 0 时页码要再偏移一页，每页 3 本书
        int index = currentPage;
        if (MyGridViewPager.layoutMode != 0) {
            index = currentPage + 1;
        }
        // Example: with layoutMode 0, page 2 position 1 gives 1 + 2*3 = 7 in slideList; with a
        // non-zero layoutMode the same tap gives 1 + 3*3 = 10.
        position += index * 3;
        BookInfo bookInfo = (BookInfo) this.slideList.get(position);
        EbookInfoActivity.launch(this.adapter.activity, bookInfo.bookId);
    }
}
