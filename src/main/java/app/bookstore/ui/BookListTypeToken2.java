package app.bookstore.ui;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;

class BookListTypeToken2 extends common.BaseCallback<List<BookInfo>> {
	final MallChannelAdapter owner;

	BookListTypeToken2(MallChannelAdapter owner) {
		super();
		this.owner = owner;
	}
}
