package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookSubjectInfo;

import convert.BaseCallback;

/**
 * Holds the activity reference for a subject-list callback. It adds no behaviour of its own.
 */
class SubjectListHolder extends BaseCallback<List<BookSubjectInfo>>
{
    final FreeSubjectActivity activity;

    SubjectListHolder(FreeSubjectActivity activity)
    {
        this.activity = activity;
    }
}
