/*
 * Captures List<BookInfo> as a generic Type through a TypeToken subclass, so Gson can decode book
 * lists for BookListActivity.
 */
package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.BookInfo;

class RecommendTypeToken extends TypeToken<List<BookInfo>> {

    final BookListActivity activity;

    RecommendTypeToken(BookListActivity activity) {
        this.activity = activity;
    }
}
