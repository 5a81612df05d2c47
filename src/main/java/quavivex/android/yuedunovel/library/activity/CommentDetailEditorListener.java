/*
 * Sends a comment-detail reply from the keyboard. onEditorAction calls sendReply for the IME send
 * action or for an Enter key-down event, and returns true only in those cases, which consumes the
 * action.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CommentDetailEditorListener implements TextView.OnEditorActionListener {

    final CommentDetailActivity activity;

    CommentDetailEditorListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.sendReply();
            return true;
        }
        return false;
    }
}
