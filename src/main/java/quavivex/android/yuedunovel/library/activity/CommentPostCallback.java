/*
 * Handles the result of posting a reply on the comment detail screen. Progress is shown in
 * onBefore and hidden on success or error. On a positive result a local CommentReply is built from
 * the server's replyId, the sent text and the current account, linked to parentReply when one is
 * set, and inserted at the top of the list. The comment's reply count is then raised, broadcast
 * and shown, the input is reset and the keyboard is hidden.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;

import http.HttpError;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.CommentDetail;
import quavivex.android.yuedunovel.library.bean.CommentResult;
import quavivex.android.yuedunovel.library.bean.UserSimpleVo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import app.user.UserManager;
import app.image.DialogUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class CommentPostCallback extends GsonCallback<CommentResult> {

    final CommentDetailActivity activity;
    final String content;

    CommentPostCallback(CommentDetailActivity activity, Class clz, String content) {
        super(clz);
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean b, CommentResult commentResult, Request request, @Nullable Response response) {
        activity.hideProgress();
        // On a null result, or one whose result flag is false, a toast is shown while the input
        // text and parentReply stay as they were, so the user can send again.
        if (commentResult == null || !commentResult.result) {
            activity.showToast("评论失败");
            return;
        }
        CommentDetail.CommentReply commentReply = new CommentDetail.CommentReply();
        commentReply.replyId = commentResult.replyId;
        commentReply.commentId = activity.comment.id;
        // getCurrentUserId must parse as an int, or parseInt throws NumberFormatException before
        // the reply is added.
        commentReply.replyUserId = Integer.parseInt(activity.getCurrentUserId());
        commentReply.account = activity.getAccount().getNickname();
        commentReply.replyContent = content;
        commentReply.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        commentReply.userIcon = activity.getAccount().getPhotoUrl();
        // Only a reply aimed at another reply carries parent fields: that reply's replyId, and a
        // UserSimpleVo holding its account name.
        if (activity.parentReply != null) {
            commentReply.parentReplyId = activity.parentReply.replyId;
            commentReply.parentUser = new UserSimpleVo();
            commentReply.parentUser.userName = activity.parentReply.account;
        }
        activity.mAdapter.addItem(0, commentReply);
        // The count is raised locally instead of being reloaded. A comment with 4 replies now
        // shows 5, and the ebookInfo_praise broadcast carries that new value.
        activity.comment.commentReplyNum++;
        Intent intent = new Intent("ebookInfo_praise");
        intent.putExtra("EbookCommentBaen", activity.comment);
        activity.sendBroadcast(intent);
        activity.tv_msg.setText(String.valueOf(activity.comment.commentReplyNum));
        // parentReply is cleared after use, as CommentDetailClearReplyListener also does, so the
        // next reply gets no parent fields unless a new target is set.
        activity.parentReply = null;
        DialogUtil.hideSoftInput(activity.mContext);
        activity.et_input.setText("");
        activity.et_input.setHint(activity.getString(R.string.commentReplyDef));
        // The score is posted with the comment's bookId.
        UserManager.getInstance().postScore(activity.getCurrentUserId(), 9, "BOOK_COMMENT", String.valueOf(activity.comment.bookId));
    }

    @Override
    public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(b, call, response, e);
        activity.hideProgress();
    }
}
