/*
 * Loads the main book record for the book info screen. onBefore hides ll_root and shows progress.
 * On success the BookInfo is stored on the activity, the root is shown again and loadVipBookInfo
 * is called. On error the load state becomes 2, and onAfter hides progress.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;

import http.HttpError;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class EbookInfoCallback extends GsonCallback<BookInfo> {

    final EbookInfoActivity activity;

    EbookInfoCallback(EbookInfoActivity activity, Class clz) {
        super(clz);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.ll_root.setVisibility(View.GONE);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean b, BookInfo bookInfo, Request request, Response response) {
        // A finishing activity or a null body leaves ll_root hidden and bookInfo unchanged.
        if (activity.isFinishing() || bookInfo == null) {
            return;
        }
        activity.ll_root.setVisibility(View.VISIBLE);
        // bookInfo is set before loadVipBookInfo is called. EbookInfoUnBuyCallback later reads
        // activity.bookInfo when it builds its popup.
        activity.bookInfo = bookInfo;
        activity.loadVipBookInfo();
    }

    @Override
    public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(b, call, response, e);
        activity.setLoadState(2);
    }

    @Override
    public void onAfter(boolean b, @Nullable BookInfo bookInfo, Call call, @Nullable Response response, @Nullable Exception e) {
        activity.hideProgress();
    }
}
