package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;

import convert.BaseCallback;

/**
 * Holds the activity reference for a free-books callback. It adds no behaviour of its own.
 */
class FreeBooksHolder extends BaseCallback<List<BookInfo>>
{
    final FreeSubjectActivity activity;

    FreeBooksHolder(FreeSubjectActivity activity)
    {
        this.activity = activity;
    }
}
