/*
 * Gson type token whose getType() yields List<BookSubjectInfo>, so a callback can parse a JSON
 * array into subject entries; it also keeps a FreeSubjectActivity reference.
 */
package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookSubjectInfo;

import com.google.gson.reflect.TypeToken;

/**
 * Holds the activity reference for a subject-list callback. It adds no behaviour of its own.
 */
class ClassicSubjectTypeToken extends TypeToken<List<BookSubjectInfo>>
{
    final FreeSubjectActivity activity;

    ClassicSubjectTypeToken(FreeSubjectActivity activity)
    {
        this.activity = activity;
    }
}
