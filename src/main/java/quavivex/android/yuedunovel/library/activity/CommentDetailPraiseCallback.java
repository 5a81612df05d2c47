/*
 * Applies the server's answer to a like toggle on the comment shown in the comment detail screen.
 * isPraising is set in onBefore and cleared on success or error, marking a request in flight. On
 * success the support count is taken from the server and the isSupport flag flips. The count text
 * and the selected state of both praise views are then updated, and the changed comment is
 * broadcast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.support.annotation.Nullable;

import http.HttpError;
import quavivex.android.yuedunovel.library.bean.SupportResult;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class CommentDetailPraiseCallback extends GsonCallback<SupportResult> {

    final CommentDetailActivity activity;

    CommentDetailPraiseCallback(CommentDetailActivity activity, Class clz) {
        super(clz);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.isPraising = true;
    }

    @Override
    public void onSuccess(boolean b, SupportResult supportResult, Request request, @Nullable Response response) {
        activity.isPraising = false;
        // isPraising is cleared before this early return, so a finishing screen or a null result
        // does not leave it set.
        if (activity.isFinishing() || supportResult == null) {
            return;
        }
        activity.comment.supportNum = supportResult.supportNum;
        // The old flag is read before flipping so both views can be set from it. A comment at
        // isSupport 1 becomes 0 and its views are deselected; any other value becomes 1 and its
        // views are selected.
        boolean wasSupported = activity.comment.isSupport == 1;
        activity.comment.isSupport = wasSupported ? 0 : 1;
        activity.tv_praise.setText(String.valueOf(supportResult.supportNum));
        activity.tv_praise.setSelected(!wasSupported);
        activity.iv_praise.setSelected(!wasSupported);
        // Broadcast under the action ebookInfo_praise, carrying the updated comment under the
        // extra key EbookCommentBaen.
        Intent intent = new Intent("ebookInfo_praise");
        intent.putExtra("EbookCommentBaen", activity.comment);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(b, call, response, e);
        activity.isPraising = false;
    }
}
