/*
 * Handles paged catalog loading for BookCatalogActivity. Progress and load states apply only while
 * startCount is 0, that is, on the first page. A non-empty page is appended and startCount moves
 * on by a whole PAGE_SIZE. A null or empty page turns off load-more, and on the first page it also
 * sets load state 3. A network error on the first page sets load state 2.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookCatalog;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import http.HttpError;

class CatalogCallback extends GsonCallback<List<BookCatalog>> {

    final BookCatalogActivity activity;

    CatalogCallback(BookCatalogActivity activity, Type type) {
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
    public void onSuccess(boolean isFromCache, List<BookCatalog> bean, Request request, @Nullable Response response) {
        if (bean != null && bean.size() > 0) {
            activity.mAdapter.appendData(bean, true);
            // Moves by PAGE_SIZE rather than by the count received; for example, with PAGE_SIZE 20
            // a page of 5 entries still moves startCount from 0 to 20.
            activity.startCount += activity.PAGE_SIZE;
        } else {
            if (activity.startCount == 0) {
                activity.setLoadState(3);
            }
            activity.mAdapter.setLoadMoreEnabled(false);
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
    public void onAfter(boolean isFromCache, @Nullable List<BookCatalog> t, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(isFromCache, t, call, response, e);
        activity.hideProgress();
    }
}
