/*
 * Loads BookListActivity's main list page by page. The activity's startCount holds how many books
 * have been appended so far. The full-screen progress and the load states apply only while it is
 * 0, that is, on the first page. A non-empty page is appended and counted, and an end-of-data
 * footer is added if the total is still below PAGE_SIZE. A null or empty page turns off load-more
 * and adds the footer, and on the first page it also sets load state 3. A network error on the
 * first page sets load state 2.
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

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import http.HttpError;

class BookListPageCallback extends GsonCallback<List<BookInfo>> {

    final BookListActivity activity;

    BookListPageCallback(BookListActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
        if (activity.startCount == 0) {
            activity.showProgress();
        }
    }

    @Override
    public void onSuccess(boolean isFromCache, List<BookInfo> bean, Request request, @Nullable Response response) {
        if (bean != null && bean.size() > 0) {
            activity.mAdapter.appendData(bean, true);
            // Grows by the number of entries actually received; for example, a first page of 7
            // books moves startCount from 0 to 7.
            activity.startCount += bean.size();
            // A running total below one page means the list ended early. For example, 7 books
            // against a PAGE_SIZE of 20 adds the end footer right away.
            if (activity.startCount < activity.PAGE_SIZE) {
                View layout = activity.getLayoutInflater().inflate(R.layout.layoutitem_data_end,
                        (ViewGroup) activity.mRecycleView.getParent(), false);
                activity.mAdapter.addFooterView(layout);
            }
        } else {
            // Only an empty first page means there is nothing to show at all. An empty later page
            // just ends the list.
            if (activity.startCount == 0) {
                activity.setLoadState(3);
            }
            activity.mAdapter.setLoadMoreEnabled(false);
            View layout = activity.getLayoutInflater().inflate(R.layout.layoutitem_data_end,
                    (ViewGroup) activity.mRecycleView.getParent(), false);
            activity.mAdapter.addFooterView(layout);
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        if (activity.startCount == 0 && activity.isNetworkException(e)) {
            activity.setLoadState(2);
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable List<BookInfo> t, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, t, call, response, e);
        activity.hideProgress();
    }
}
