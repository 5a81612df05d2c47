package quavivex.android.yuedunovel.library.fragment;

import android.support.v7.widget.RecyclerView;

import image.ImageLoader;
import quavivex.android.yuedunovel.library.R;

/**
 * Runnable that loads the cover image of one bookshelf row from the ImageLoader singleton.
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
            final ImageLoader imageLoader = ImageLoader.getInstance();
            // The view is looked up through the holder's item view, so the holder must still be
            // bound to a row with this id.
            imageLoader.load(viewHolder.itemView.findViewById(R.id.iv_bookcover));
        }
    }
