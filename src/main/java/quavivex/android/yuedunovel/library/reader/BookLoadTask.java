/*
 * Builds the reading view on the thread that constructs the task, then in run picks where to open
 * and calls loadBook. The result of loadBook goes to the activity's UI-thread runner.
 */
package quavivex.android.yuedunovel.library.reader;

import app.bookmark.store.BookmarkDao;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.reader.view.ReadView;

/**
 * Opens the book off the main thread. The reading view is made at construction, on the main
 * thread; run then reads the book and the position to start at (the one asked for, else the one
 * saved on the shelf) and hands over to IndexUiTask.
 */
class BookLoadTask implements Runnable {
    final ReaderActivity activity;

    BookLoadTask(ReaderActivity activity) {
        this.activity = activity;
        activity.mReadView = new ReadView(activity, activity.mBook, activity);
    }

    @Override
    public void run() {
        int chapter = activity.mRequestChapterIndex;
        // A requested page index below zero counts as offset 0.
        int offset = Math.max(activity.mRequestPageIndex, 0);
        // A negative chapter means none was asked for, so the saved bookmark for this book and
        // user is used, and with no bookmark the book opens at chapter 0, offset 0. Example: a
        // request of -1 with a bookmark at chapter 4, position 320 opens chapter 4 at 320.
        if (chapter < 0) {
            BookMark bookmark = BookmarkDao.getInstance(App.getInstance())
                    .findBookmark(activity.mBook.getBookId(), activity.getUserIdOrGuest());
            chapter = bookmark != null ? bookmark.getChapterID() : 0;
            offset = bookmark != null ? Math.max(bookmark.getPosition(), 0) : 0;
        }
        // loadBook clamps the chapter into range and returns -1 when the book cannot be read;
        // IndexUiTask checks for that value.
        activity.runIndexTaskOnUiThread(activity.mReadView.loadBook(activity.getUserIdOrGuest(), chapter, offset));
    }
}
