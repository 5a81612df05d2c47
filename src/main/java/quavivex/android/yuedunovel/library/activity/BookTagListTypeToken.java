/*
 * Subclassing TypeToken keeps the full generic type List<BookTag> at runtime, so Gson can parse a
 * JSON array into BookTag objects.
 */
package quavivex.android.yuedunovel.library.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookTag;

class BookTagListTypeToken extends TypeToken<List<BookTag>> {
    final EbookInfoActivity activity;

    BookTagListTypeToken(EbookInfoActivity activity) {
        this.activity = activity;
    }
}
