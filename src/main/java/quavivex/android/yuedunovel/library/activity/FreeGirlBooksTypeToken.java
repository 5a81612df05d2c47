/*
 * Gson type token whose getType() yields List<BookInfo>, so a callback can parse a JSON array of
 * books; it also keeps a FreeSubjectActivity reference.
 */
package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Holds the activity reference for a boy-books callback. It adds no behaviour of its own.
 */
class FreeGirlBooksTypeToken extends TypeToken<List<BookInfo>>
{
    final FreeSubjectActivity activity;

    FreeGirlBooksTypeToken(FreeSubjectActivity activity)
    {
        this.activity = activity;
    }
}
