/*
 * Opens the book detail screen when a book in a grid is tapped. It looks up the tapped position in
 * the list shared with the pager adapter and passes that book's id along with the pager's context.
 */
package quavivex.android.yuedunovel.library.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.bean.BookInfo;

class BookItemClickListener implements AdapterView.OnItemClickListener {
    final GVViewPager.BookPagerAdapter adapter;
    final ArrayList books;

    BookItemClickListener(GVViewPager.BookPagerAdapter adapter, ArrayList books) {
        this.adapter = adapter;
        this.books = books;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is untyped, so each element is cast to BookInfo, and position must be a valid
        // index into it.
        BookInfo bookInfo = (BookInfo) books.get(position);
        EbookInfoActivity.launch(adapter.pager.context,bookInfo.bookId);
    }

}
