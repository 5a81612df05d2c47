/*
 * Handles one page load of replies for the comment detail screen. Progress is shown in onBefore
 * and hidden in onAfter. On success, a non-empty reply list is appended to mAdapter and startCount
 * moves forward by PAGE_SIZE, so it holds the offset of the next page.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;

import http.HttpError;
import quavivex.android.yuedunovel.library.bean.CommentDetail;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class CommentDetailLoadCallback extends GsonCallback<CommentDetail> {

    final CommentDetailActivity activity;

    CommentDetailLoadCallback(CommentDetailActivity activity, Class clz) {
        super(clz);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean b, CommentDetail commentDetail, Request request, @Nullable Response response) {
        // A null detail, a null reply list or an empty one all end paging. Load-more is switched
        // off and startCount stays as it was.
        if (commentDetail == null || commentDetail.commentReplys == null || commentDetail.commentReplys.isEmpty()) {
            activity.mAdapter.setLoadMoreEnabled(false);
            return;
        }
        activity.mAdapter.appendData(commentDetail.commentReplys, true);
        // startCount grows by the page size, not by the number of replies returned. If PAGE_SIZE
        // were 10 and 7 replies came back, it would still move from 0 to 10.
        activity.startCount += activity.PAGE_SIZE;
    }

    @Override
    public void onAfter(boolean b, @Nullable CommentDetail commentDetail, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(b, commentDetail, call, response, e);
        activity.hideProgress();
    }
}
