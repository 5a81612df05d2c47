/*
 * Gson TypeToken subclass whose generic superclass carries List<BookInfo>, giving a runtime type
 * for parsing book lists.
 */
package app.bookstore.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;

class BookListTypeToken2 extends TypeToken<List<BookInfo>> {
	final MallChannelAdapter owner;

	BookListTypeToken2(MallChannelAdapter owner) {
		super();
		this.owner = owner;
	}
}
