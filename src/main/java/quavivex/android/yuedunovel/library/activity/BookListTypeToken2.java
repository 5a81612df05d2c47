/*
 * Captures List<BookInfo> as a generic Type through a TypeToken subclass, so Gson can decode a
 * JSON array of books for BookListActivity.
 */
package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.BookInfo;

class BookListTypeToken2 extends TypeToken<List<BookInfo>> {

    final BookListActivity activity;

    BookListTypeToken2(BookListActivity activity) {
        this.activity = activity;
    }
}
