/*
 * Supplies Gson with the full generic type List<BookInfo> through getType(); the stored adapter is
 * not read here.
 */
package app.bookstore.ui;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.BookInfo;

class BookListTypeToken extends TypeToken<List<BookInfo>> {
	final MallChannelAdapter adapter;

	BookListTypeToken(MallChannelAdapter adapter) {
		this.adapter = adapter;
	}
}
