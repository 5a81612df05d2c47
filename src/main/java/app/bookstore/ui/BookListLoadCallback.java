/*
 * Gson-backed network callback that takes a parsed list of books, stores it on the owning
 * MallChannelAdapter as rankBooks and binds it into the held view holder through bindRankList.
 */
package app.bookstore.ui;

import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class BookListLoadCallback extends GsonCallback<List<BookInfo>> {

	final MallChannelAdapter owner;
	final recycler.BookMarkViewHolder holder;

	BookListLoadCallback(MallChannelAdapter owner, Type type, recycler.BookMarkViewHolder holder) {
		super(type);
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onSuccess(boolean isFromCache, List<BookInfo> bookList, Request request, @Nullable Response response) {
		// A null or empty result is ignored, so any earlier list and binding stay in place.
		if (bookList != null && bookList.size() > 0) {
			owner.rankBooks = bookList;
			owner.bindRankList(holder, bookList);
		}
	}
}
