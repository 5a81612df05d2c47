/*
 * Fills the boy-section book pager in FreeSubjectActivity's header from the parsed book list, or
 * hides the section when the list is null or empty.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class FreeBoyBooksCallback extends GsonCallback<List<BookInfo>>
{
    final FreeSubjectActivity activity;

    FreeBoyBooksCallback(FreeSubjectActivity activity, Type type)
    {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean z, List<BookInfo> result, Request request, @Nullable Response response)
    {
        // The raw cast requires the parsed list to be an ArrayList at run time, since that is what
        // is passed to setBooks.
        if(result != null && result.size() > 0)
            activity.gvPager_Boy.setBooks((ArrayList)result, true);
        else
        {
            // The section title is hidden together with the pager, so no heading is left over an
            // empty row.
            activity.headView.findViewById(R.id.tv_limit_free_boy).setVisibility(View.GONE);
            activity.gvPager_Boy.setVisibility(View.GONE);
        }
    }
}
