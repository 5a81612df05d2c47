/*
 * Loads pages of free books into FreeSubjectActivity's list, with startCount counting the books
 * received so far. onBefore shows the progress indicator only for the first page, and onAfter
 * hides it. onSuccess appends each page to the adapter and adds the end-of-data footer once no
 * more books are expected.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import http.HttpError;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class FreeBooksPagingCallback extends GsonCallback<List<BookInfo>>
{
    final FreeSubjectActivity activity;

    FreeBooksPagingCallback(FreeSubjectActivity activity, Type type)
    {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError httperror)
    {
        super.onBefore(httperror);
        // startCount is zero only before any book has arrived, so later pages load without the
        // blocking indicator.
        if(activity.startCount == 0)
            activity.showProgress();
    }

    @Override
    public void onSuccess(boolean flag, List<BookInfo> result, Request request, @Nullable Response response)
    {
        if(result != null && result.size() > 0)
        {
            activity.mAdapter.appendData(result, true);
            // This counts actual rows received, not pages.
            activity.startCount += result.size();
            // A short first page means nothing follows. With a page size of 20 and 12 books
            // returned, startCount is 12 and the footer is added. Once startCount reaches the page
            // size, this branch never adds the footer again.
            if (activity.startCount < activity.PAGE_SIZE)
            {
                View footerview = activity.getLayoutInflater().inflate(R.layout.layoutitem_data_end, (ViewGroup)activity.mRecycleView.getParent(), false);
                activity.mAdapter.addFooterView(footerview);
            }
        } else
        {
            // An empty first page sets load state 3, while an empty later page only ends paging.
            // Both cases close the list with the footer.
            if(activity.startCount == 0)
                activity.setLoadState(3);
            activity.mAdapter.setLoadMoreEnabled(false);
            View footerview = activity.getLayoutInflater().inflate(R.layout.layoutitem_data_end, (ViewGroup)activity.mRecycleView.getParent(), false);
            activity.mAdapter.addFooterView(footerview);
        }
    }

    @Override
    public void onAfter(boolean flag, @Nullable List<BookInfo> list, Call call, @Nullable Response response, @Nullable Exception exception)
    {
        super.onAfter(flag, list, call, response, exception);
        activity.hideProgress();
    }


}
