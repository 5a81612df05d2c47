/*
 * Applies the server's answer to a like toggle on one comment in the comment list. isPraising is
 * raised in onBefore and lowered on success or error. CommentListPraiseClickListener ignores
 * praise taps while it is set. On success the comment's count comes from the server, its isSupport
 * flag flips, the row is redrawn and the comment is broadcast under ebookInfo_praise.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import recycler.BookMarkViewHolder;
import http.HttpError;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;
import quavivex.android.yuedunovel.library.bean.SupportResult;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class CommentListPraiseCallback extends GsonCallback<SupportResult> {

    final CommentListActivity activity;
    final EbookCommentBaen comment;
    final int position;

    CommentListPraiseCallback(CommentListActivity activity, Class clz, EbookCommentBaen comment, int position) {
        super(clz);
        this.activity = activity;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.isPraising = true;
    }

    @Override
    public void onSuccess(boolean b, SupportResult supportResult, Request request, @Nullable Response response) {
        activity.isPraising = false;
        // isPraising is cleared before the early return, so a finishing screen or a null result
        // still lets the next tap through.
        if (activity.isFinishing() || supportResult == null) {
            return;
        }
        comment.supportNum = supportResult.supportNum;
        boolean wasSupported = comment.isSupport == 1;
        // Only isSupport 1 counts as liked. A value of 1 becomes 0, and any other value becomes 1.
        comment.isSupport = wasSupported ? 0 : 1;
        // The holder is found by the adapter position stored when the callback was built. A holder
        // comes back only if that row is currently laid out.
        RecyclerView.ViewHolder viewHolder = activity.mRecycleView.findViewHolderForAdapterPosition(position);
        // A laid-out BookMarkViewHolder is patched in place by setting the tv_praise count text
        // and selected state. Any other case, including a null holder for an off-screen row, falls
        // back to notifyItemChanged so the row rebinds from the updated comment.
        if (viewHolder instanceof BookMarkViewHolder) {
            BookMarkViewHolder holder = (BookMarkViewHolder) viewHolder;
            holder.setText(R.id.tv_praise, String.valueOf(comment.supportNum));
            holder.getView(R.id.tv_praise).setSelected(comment.isSupport==1);
        } else {
            activity.mAdapter.notifyItemChanged(position);
        }
        Intent intent = new Intent("ebookInfo_praise");
        intent.putExtra("EbookCommentBaen", comment);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(b, call, response, e);
        activity.isPraising = false;
    }
}
