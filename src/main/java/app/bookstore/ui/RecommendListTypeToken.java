package app.bookstore.ui;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;

class RecommendListTypeToken extends common.BaseCallback<List<BookInfo>> {
	final MallChannelAdapter owner;

	RecommendListTypeToken(MallChannelAdapter owner) {
		super();
		this.owner = owner;
	}
}
