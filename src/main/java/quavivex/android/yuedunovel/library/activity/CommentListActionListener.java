/*
 * Forwards a comment submitted from the CommentDialog to CommentListActivity.addComment. It passes
 * the text, the star count and the same dialog instance it was built with.
 */
package quavivex.android.yuedunovel.library.activity;

import reader.dialog.CommentDialog;

class CommentListActionListener implements CommentDialog.CommentListener {

    final CommentListActivity activity;
    final CommentDialog listener;

    CommentListActionListener(CommentListActivity activity, CommentDialog listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCommentSubmit(String contend, int starNum) {
        activity.addComment(contend, starNum, listener);
    }

}
