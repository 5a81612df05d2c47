/*
 * Gson TypeToken subclass describing List<BookInfo>, so its runtime generic type can be handed to
 * a list-parsing callback.
 */
package app.bookstore.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;

class RecommendListTypeToken extends TypeToken<List<BookInfo>> {
	final MallChannelAdapter owner;

	RecommendListTypeToken(MallChannelAdapter owner) {
		super();
		this.owner = owner;
	}
}
