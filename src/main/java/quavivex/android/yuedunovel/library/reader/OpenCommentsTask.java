/*
 * Opens the comment list for the current book once the reader menu has been hidden.
 */
package quavivex.android.yuedunovel.library.reader;

import quavivex.android.yuedunovel.library.activity.CommentListActivity;

class OpenCommentsTask implements Runnable {
    final ReaderMenuListener parent;

    OpenCommentsTask(ReaderMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        int bookId = 0;
        // A book id that fails to parse, or any other exception, leaves bookId at 0, and the
        // comment list is opened with that value.
        try {
            bookId = Integer.parseInt(parent.activity.mBook.getBookId());
        } catch (Exception ignore) {
        }
        CommentListActivity.start(parent.activity, bookId);
    }
}
