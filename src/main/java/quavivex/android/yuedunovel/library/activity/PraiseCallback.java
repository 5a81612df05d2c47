/*
 * Applies the reply to a like request on a comment from EbookInfoActivity. isPraising is set in
 * onBefore and cleared on success or error, so CommentClickListener sends only one request at a
 * time. On success the comment's count comes from the server. Its liked state is flipped in both
 * the model and the TextView.
 */
package quavivex.android.yuedunovel.library.activity;

import http.HttpError;

import android.support.annotation.Nullable;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;
import quavivex.android.yuedunovel.library.bean.SupportResult;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class PraiseCallback extends  GsonCallback<SupportResult> {
    final EbookInfoActivity activity;
    final EbookCommentBaen comment;
    final TextView view;
    PraiseCallback(EbookInfoActivity activity, Class<SupportResult> clazz, EbookCommentBaen comment, TextView view) {
        super(clazz);
        this.activity = activity;
        this.comment=comment;
        this.view=view;
    }
    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.isPraising = true;
    }

    @Override
    public void onSuccess(boolean isFromCache, SupportResult supportResult, final Request request, @Nullable final Response ret) {
        // The flag is cleared before the finishing check, so it is reset even when the screen is
        // closing.
        activity.isPraising = false;
        if (!activity.isFinishing() && supportResult != null) {
            comment.supportNum = supportResult.supportNum;
            view.setText(String.valueOf(supportResult.supportNum));
            // The state toggles from its old value. An isSupport of 1 becomes 0 with the view
            // unselected, and any other value becomes 1 with the view selected.
            boolean isPraise = comment.isSupport == 1 ;
            view.setSelected(!isPraise);
            comment.isSupport = isPraise ? 0 : 1;
        }

    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        activity.isPraising = false;

    }
}
