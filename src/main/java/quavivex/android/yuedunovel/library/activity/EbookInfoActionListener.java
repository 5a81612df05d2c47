/*
 * Forwards a comment submitted from the CommentDialog to EbookInfoActivity.postComment. It passes
 * the text, the star count and the dialog instance it was built with.
 */
package quavivex.android.yuedunovel.library.activity;

import reader.dialog.CommentDialog;

class EbookInfoActionListener implements CommentDialog.CommentListener {

    final EbookInfoActivity activity;
    final CommentDialog listener;

    EbookInfoActionListener(EbookInfoActivity activity, CommentDialog listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCommentSubmit(String contend, int starNum) {
        activity.postComment(contend, starNum, listener);
    }
}
