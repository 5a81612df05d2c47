/*
 * When the classic-subject banner is tapped, opens the detail page of the captured
 * BookSubjectInfo, reaching the activity's context through the owning ClassicSubjectCallback.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

import quavivex.android.yuedunovel.library.bean.BookSubjectInfo;

class SubjectClickListener implements View.OnClickListener
{
    final ClassicSubjectCallback owner;

    final BookSubjectInfo info;

    SubjectClickListener(ClassicSubjectCallback classiccallback, BookSubjectInfo subject)
    {
        owner = classiccallback;
        info = subject;
    }

    @Override
    public void onClick(View view)
    {
        SubjectDetailListActivity.openSubjectDetail(owner.activity.mContext, info.subjectId);
    }
}
