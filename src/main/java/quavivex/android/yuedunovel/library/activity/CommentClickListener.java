/*
 * Click handler shared by a comment's praise button and the rest of its item. The tv_praise view
 * sends a like, and any other view opens the comment detail. Both paths need a logged-in user.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.EbookCommentBaen;

class CommentClickListener implements View.OnClickListener {
    final EbookInfoActivity activity;
    final EbookCommentBaen comment;
    final TextView view;

    CommentClickListener(EbookInfoActivity activity, EbookCommentBaen comment, TextView view) {
        this.activity = activity;
        this.comment = comment;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_praise) {
            // While a like request is in flight, isPraising blocks a second one. A comment already
            // supported (isSupport == 1) is not sent again.
            if (!activity.isPraising) {
                if (activity.checkLoginOrRedirect() && comment.isSupport != 1) {
                    // The stored TextView is passed, not the clicked view, so PraiseCallback
                    // updates that label.
                    activity.supportComment(comment, this.view);
                }
            }

        } else {
            if (activity.checkLoginOrRedirect()) {
                CommentDetailActivity.start(activity.mContext, comment);
            }
        }
    }
}
