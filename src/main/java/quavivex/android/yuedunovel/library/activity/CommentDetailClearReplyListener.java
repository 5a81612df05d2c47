/*
 * Resets the reply box on the comment detail screen when clicked. It empties the input, restores
 * the default hint and nulls parentReply, which CommentPostCallback reads to decide whether a new
 * reply gets parent fields.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

import quavivex.android.yuedunovel.library.R;

class CommentDetailClearReplyListener implements View.OnClickListener {

    final CommentDetailActivity activity;

    CommentDetailClearReplyListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.et_input.setText("");
        activity.et_input.setHint(activity.getString(R.string.commentReplyDef));
        activity.parentReply = null;
    }
}
