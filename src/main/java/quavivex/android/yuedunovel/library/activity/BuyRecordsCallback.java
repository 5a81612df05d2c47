/*
 * Handles one page request of purchase records for BuyRecordsActivity, reading and updating the
 * activity's paging offset startCount and its adapter. A request at offset 0 is the first page:
 * only then does it show the progress dialog or switch the screen to the empty or timeout state,
 * while later pages just append rows or stop load-more. The progress dialog is hidden after every
 * request, success or error.
 */
package quavivex.android.yuedunovel.library.activity;

import http.HttpError;

import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.OrderedBookBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class BuyRecordsCallback extends GsonCallback<List<OrderedBookBean>> {
    final BuyRecordsActivity activity;

    BuyRecordsCallback(BuyRecordsActivity activity, Type clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        if (activity.startCount == 0) {
            activity.showProgress();
        }
    }

    @Override
    public void onSuccess(boolean isFromCache, List<OrderedBookBean> data, Request request, @Nullable Response response) {
        if (data != null && data.size() > 0) {
            activity.mAdapter.appendData(activity.groupByMonth(data),true);
            // Advances by PAGE_SIZE, not by the number of rows returned: with a page size of 10,
            // offsets go 0, 10, 20 even when a page held fewer items.
            activity.startCount += activity.PAGE_SIZE;
        } else {
            if (activity.startCount == 0) {
                // empty state
                activity.setLoadState(3);
            }
            activity.mAdapter.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache,call, response, e);
        if (activity.startCount == 0) {
            if (activity.isNetworkException(e)) {
                // timeout state
                activity.setLoadState(2);
            }
        }
    }

    @Override
    public void onAfter(boolean isFromCache, @Nullable List<OrderedBookBean> data, Call call, @Nullable Response response, @Nullable Exception error) {
        super.onAfter(isFromCache, data, call, response, error);
        activity.hideProgress();
    }
}
