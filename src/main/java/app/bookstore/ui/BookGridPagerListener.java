/*
 * Feeds a book list to a grid view pager. The list, rows and columns go to the base class, each
 * page is shown through a RecommendBookAdapter built on the application context, and a tap on a
 * grid cell opens that book's info screen.
 */
package app.bookstore.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.widget.gridviewpager.GridViewPagerDataAdapter;

class BookGridPagerListener extends GridViewPagerDataAdapter<BookInfo> {
	final MallChannelAdapter owner;
	final List<BookInfo> books;


	BookGridPagerListener(MallChannelAdapter owner, List<BookInfo> bookList, int rows, int columns, List<BookInfo> bookList1) {
		super(bookList, rows, columns);
		this.owner = owner;
		this.books = bookList1;
	}

	@Override
	public BaseAdapter createPageAdapter(List<BookInfo> bookList, int page) {
		return new RecommendBookAdapter(owner.context.getApplicationContext(), bookList);
	}

	@Override
	public void onPageItemClick(AdapterView<?> parent, View view, int position, long id, int row) {
		// The index is computed with three items per row, so row 1, position 2 reads index 5 of
		// books.
		BookInfo book = books.get(row * 3 + position);
		EbookInfoActivity.launch(owner.context, book.bookId);
	}
}
