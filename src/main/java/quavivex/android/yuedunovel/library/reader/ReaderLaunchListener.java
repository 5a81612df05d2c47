/*
 * Holds the arguments for ReaderActivity.start until the animation it listens to ends, then starts
 * the reader with them. Other animation events fall to the adapter's empty methods. Android calls
 * onAnimationEnd after a cancel too, so a cancelled animation also opens the reader.
 */
package quavivex.android.yuedunovel.library.reader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

/**
 * Opens the reader once the book-opening animation ends.
 */
class ReaderLaunchListener extends AnimatorListenerAdapter {
    final Context context;
    final ReaderBookInfo book;
    final int chapterIndex;
    final int pageIndex;
    final boolean isFromBookDetail;

    ReaderLaunchListener(Context context, ReaderBookInfo book, int chapterIndex, int pageIndex, boolean isFromBookDetail) {
        this.context = context;
        this.book = book;
        this.chapterIndex = chapterIndex;
        this.pageIndex = pageIndex;
        this.isFromBookDetail = isFromBookDetail;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ReaderActivity.start(context, book, chapterIndex, pageIndex, isFromBookDetail);
    }
}
