/*
 * Subclassing TypeToken keeps the full generic type List<BookInfo> at runtime, so Gson can parse a
 * JSON array into BookInfo objects.
 */
package quavivex.android.yuedunovel.library.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;

class BookListTypeToken extends TypeToken<List<BookInfo>> {
    final EbookInfoActivity activity;

    BookListTypeToken(EbookInfoActivity activity) {
        this.activity = activity;
    }
}
