package app.bookstore.ui;

import java.util.List;

import cx.BaseCallback;
import quavivex.android.yuedunovel.library.bean.BookInfo;

class BookListTypeToken extends BaseCallback<List<BookInfo>> {
	final MallChannelAdapter adapter;

	BookListTypeToken(MallChannelAdapter adapter) {
		this.adapter = adapter;
	}
}
