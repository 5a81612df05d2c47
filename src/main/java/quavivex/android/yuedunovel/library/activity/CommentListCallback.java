/*
 * Loads one page of book comments into the comment list screen. startCount is the offset of the
 * next page and also tells the first page apart from later ones. Only the first page shows the
 * progress indicator, sets load state 3 when nothing comes back, and sets load state 2 on a
 * network exception. Each non-empty page is appended and moves startCount forward by PAGE_SIZE,
 * while a null or empty page turns off load-more.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Type;
import java.util.List;

import http.HttpError;
import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class CommentListCallback extends GsonCallback<List<EbookCommentBaen>> {

    final CommentListActivity activity;

    CommentListCallback(CommentListActivity activity, Type type) {
        super(type);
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
    public void onSuccess(boolean b, List<EbookCommentBaen> commentBaens, Request request, @Nullable Response response) {
        // tv_right is made visible on any success, whether or not the page has items.
        activity.tv_right.setVisibility(View.VISIBLE);
        if (commentBaens != null && commentBaens.size() > 0) {
            activity.mAdapter.appendData(commentBaens, true);
            activity.startCount += activity.PAGE_SIZE;
        } else {
            // Load state 3 is set only when the first page is empty. An empty later page keeps the
            // items already shown and only stops paging.
            if (activity.startCount == 0) {
                activity.setLoadState(3);
            }
            activity.mAdapter.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(b, call, response, e);
        // Errors on later pages, or exceptions that isNetworkException rejects, change nothing
        // here apart from the progress hidden in onAfter.
        if (activity.startCount == 0 && activity.isNetworkException(e)) {
            activity.setLoadState(2);
        }
    }

    @Override
    public void onAfter(boolean b, @Nullable List<EbookCommentBaen> commentBaens, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onAfter(b, commentBaens, call, response, e);
        activity.hideProgress();
    }
}
