/*
 * Fills the classic-subject banner in FreeSubjectActivity's header from the subject list that the
 * GsonCallback base parses. Only the first subject is used, and any further entries are ignored.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookSubjectInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import android.image.imageloader.ImageLoader;

import okhttp3.Request;
import okhttp3.Response;

class ClassicSubjectCallback extends GsonCallback<List<BookSubjectInfo>>
{
    final FreeSubjectActivity activity;

    ClassicSubjectCallback(FreeSubjectActivity activity, Type type)
    {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean z, List<BookSubjectInfo> result, Request request, @Nullable Response response)
    {
        if(result != null && result.size() > 0)
        {
            // The click listener captures this subject and opens its detail page through this
            // callback's activity.
            final BookSubjectInfo info = result.get(0);
            ImageLoader.getInstance().displayImage(activity.mContext, info.subjectPic, activity.iv_classic_public);
            activity.iv_classic_public.setOnClickListener(new SubjectClickListener(this, info));
        } else
        {
            // A null or empty list hides both the section title and the image, so the header shows
            // no blank banner.
            activity.headView.findViewById(R.id.tv_classic_public).setVisibility(View.GONE);
            activity.iv_classic_public.setVisibility(View.GONE);
        }
    }
}
