/*
 * Gson type token whose getType() yields List<BookInfo>, so a callback can parse a JSON book
 * array; it holds a FreeSubjectActivity.
 */
package quavivex.android.yuedunovel.library.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;

class FreeBoyBooksTypeToken extends TypeToken<List<BookInfo>> {
    final FreeSubjectActivity activity;

    FreeBoyBooksTypeToken(FreeSubjectActivity activity) {
        this.activity = activity;
    }
}
