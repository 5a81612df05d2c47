/*
 * Receives the parsed latest-books list for one holder; a non-empty result is stored in the
 * adapter's latestBooks cache and drawn at once with bindLatestList, while a null or empty result
 * is ignored, leaving the cache null so the next bind requests again.
 */
package app.bookstore.ui;

import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;
import recycler.BookMarkViewHolder;

class RecommendCallback extends GsonCallback<List<BookInfo>> {
	final MallChannelAdapter adapter;
	final BookMarkViewHolder holder;

	RecommendCallback(MallChannelAdapter adapter, Type type, BookMarkViewHolder holder) {
		super(type);
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onSuccess(boolean isFromCache, List<BookInfo> bookInfoList, Request request, @Nullable Response response) {
		if (bookInfoList != null && bookInfoList.size() > 0) {
			adapter.latestBooks = bookInfoList;
			adapter.bindLatestList(holder, bookInfoList);
		}
	}
}
