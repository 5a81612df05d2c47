/*
 * Runnable posted to play the book-closing animation on one bookshelf row. It holds the fragment
 * and the row's view holder, and when run it finds the row's cover image view and hands it to the
 * shared BookOpenAnimator instance.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.v7.widget.RecyclerView;

import anim.BookOpenAnimator;
import quavivex.android.yuedunovel.library.R;

/**
 * Runnable that closes the opened book onto the cover of one bookshelf row.
 */
class BookCoverLoadTask implements Runnable {
        final BookShelfFragment bookShelfFragment;
        final RecyclerView.ViewHolder viewHolder;

        BookCoverLoadTask(BookShelfFragment bookShelfFragment, RecyclerView.ViewHolder viewHolder) {
            this.bookShelfFragment = bookShelfFragment;
            this.viewHolder = viewHolder;
        }

        @Override
        public void run() {
            final BookOpenAnimator bookOpenAnimator = BookOpenAnimator.getInstance();
            // The cover is looked up inside the holder's item view, so the holder must still be
            // bound to a row whose layout has that view.
            bookOpenAnimator.closeBook(viewHolder.itemView.findViewById(R.id.iv_bookcover));
        }
    }
