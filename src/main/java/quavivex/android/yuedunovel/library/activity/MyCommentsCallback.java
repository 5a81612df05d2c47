/*
 * Loads pages of the user's comments into MyCommentsActivity's list, with startCount as the paging
 * offset. onBefore shows the progress indicator only for the first page, and onAfter hides it.
 * onSuccess appends rows or stops paging, and onError sets load state 2 for a network failure on
 * the first page.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.UserComments;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import http.HttpError;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class MyCommentsCallback extends GsonCallback<List<UserComments>>
{
    final MyCommentsActivity activity;

    MyCommentsCallback(MyCommentsActivity activity, Type type)
    {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError httperror)
    {
        super.onBefore(httperror);
        if(activity.startCount == 0)
            activity.showProgress();
    }

    @Override
    public void onSuccess(boolean z, List<UserComments> result, Request request, @Nullable Response response)
    {
        if(result != null && result.size() > 0)
        {
            activity.mAdapter.appendData(result, true);
            // The offset grows by a full page for each non-empty reply, whatever the row count:
            // with a page size of 20, it is 40 after two pages.
            activity.startCount += activity.PAGE_SIZE;
        } else
        {
            // An empty first page sets load state 3, and any empty page turns off load-more.
            if(activity.startCount == 0)
                activity.setLoadState(3);
            activity.mAdapter.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onError(boolean flag, Call call, @Nullable Response response, @Nullable Exception exception)
    {
        super.onError(flag, call, response, exception);
        // Errors on later pages leave the rows already loaded and the load state as they are.
        if(activity.startCount == 0 && activity.isNetworkException(exception))
            activity.setLoadState(2);
    }

    @Override
    public void onAfter(boolean z, @Nullable List<UserComments> list, Call call, @Nullable Response response, @Nullable Exception exception)
    {
        super.onAfter(z, list, call, response,exception);
        activity.hideProgress();
    }
}
