/*
 * Handles the result of posting a new book comment from the comment list screen. Progress is shown
 * in onBefore and hidden on success or error. On a positive result the dialog is closed and a
 * local EbookCommentBaen is built from the server's new id, the posted text and stars, and the
 * current account. That comment is inserted at the top of the list without a reload, then the
 * user's score is posted and an ebookInfo_Comment broadcast is sent.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;

import http.HttpError;
import quavivex.android.yuedunovel.library.bean.CommentResult;
import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import app.user.UserManager;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class CommentListPostCallback extends GsonCallback<CommentResult> {

    final CommentListActivity activity;
    final String content;
    final Dialog dialog;
    final int starsNum;

    CommentListPostCallback(CommentListActivity activity, Class clz, Dialog dialog, String content, int starNum) {
        super(clz);
        this.activity = activity;
        this.dialog = dialog;
        this.content = content;
        this.starsNum = starNum;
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
        EbookCommentBaen comment = new EbookCommentBaen();
        comment.id = commentResult.id;
        comment.bookId = activity.bookId;
        comment.content = content;
        // The current user id is a string here and must parse as an int, or parseInt throws
        // NumberFormatException before anything is added.
        comment.userId = Integer.parseInt(activity.getCurrentUserId());
        comment.username = activity.getAccount().getNickname();
        comment.commentSource = 0;
        comment.starsNum = starsNum;
        comment.userIcon = activity.getAccount().getPhotoUrl();
        // createTime is formatted from the device clock in the default time zone.
        comment.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // When the list holds no items, the load state is set to 0 before the insert. This
        // replaces any state set when the first page came back empty.
        if (activity.mAdapter.getData() == null || activity.mAdapter.getData().isEmpty()) {
            activity.setLoadState(0);
        }
        // Index 0 places the new comment above all loaded ones. The startCount offset used for
        // paging is not changed by this insert.
        activity.mAdapter.addItem(0, comment);
        UserManager.getInstance().postScore(activity.getCurrentUserId(), 9, "BOOK_COMMENT", String.valueOf(activity.bookId));
        activity.sendBroadcast(new Intent("ebookInfo_Comment"));
    }

    @Override
    public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(b, call, response, e);
        activity.hideProgress();
    }
}
