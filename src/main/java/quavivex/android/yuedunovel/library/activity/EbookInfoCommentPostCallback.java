/*
 * Handles the result of posting a book comment from the book info screen. Progress is shown in
 * onBefore and hidden on success or error. On a positive result the dialog is closed and the
 * comments are reloaded through loadComments instead of being inserted locally. The user's score
 * is then posted for this book.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;
import android.support.annotation.Nullable;

import http.HttpError;
import quavivex.android.yuedunovel.library.bean.CommentResult;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import app.user.UserManager;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class EbookInfoCommentPostCallback extends GsonCallback<CommentResult> {

    final EbookInfoActivity activity;
    final Dialog dialog;

    EbookInfoCommentPostCallback(EbookInfoActivity activity, Class clz, Dialog dialog) {
        super(clz);
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean b, CommentResult commentResult, Request request, @Nullable Response response) {
        activity.hideProgress();
        // A null result, or one whose result flag is false, shows a toast and leaves the dialog
        // open.
        if (commentResult == null || !commentResult.result) {
            activity.showToast("评论失败");
            return;
        }
        dialog.cancel();
        activity.loadComments();
        UserManager.getInstance().postScore(activity.getCurrentUserId(), 9, "BOOK_COMMENT", String.valueOf(activity.bookId));
    }

    @Override
    public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(b, call, response, e);
        activity.hideProgress();
    }
}
