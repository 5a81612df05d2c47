/*
 * Shows the comment section of EbookInfoActivity from a parsed list of EbookCommentBaen. A
 * non-empty list hides the empty placeholder, shows the data area and passes the list to
 * showComments. An empty, null or failed response shows only the placeholder. The list Type comes
 * through the constructor.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;
import android.view.View;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import app.io.Logger;

class CommentsCallback extends GsonCallback<List<EbookCommentBaen>> {
    final EbookInfoActivity activity;

    CommentsCallback(EbookInfoActivity activity, Type tType) {
        super(tType);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean isFromCache, List<EbookCommentBaen> commentBaens, Request request, Response response) {
        // The list is logged before the finishing check, so this also runs for a closing activity.
        Logger.debug("------",String.valueOf(commentBaens));
        if (activity.isFinishing()) {
            return;
        }
        if (commentBaens != null && !commentBaens.isEmpty()) {
            activity.ll_commentEmpty.setVisibility(View.GONE);
            // The more link appears only when at least three comments came back. For example, two
            // comments keep it hidden, while three or more show it.
            activity.tv_commentMore.setVisibility(commentBaens.size() >= 3 ? View.VISIBLE : View.GONE);
            activity.ll_commentDatas.setVisibility(View.VISIBLE);
            activity.showComments(commentBaens);
        } else {
            activity.ll_commentEmpty.setVisibility(View.VISIBLE);
            activity.tv_commentMore.setVisibility(View.GONE);
            activity.ll_commentDatas.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response ret,
                        @Nullable Exception e) {
        super.onError(isFromCache, call, ret, e);
        // An error leaves the section in the same empty state as a null or empty list.
        activity.ll_commentEmpty.setVisibility(View.VISIBLE);
        activity.tv_commentMore.setVisibility(View.GONE);
        activity.ll_commentDatas.setVisibility(View.GONE);

    }
}
