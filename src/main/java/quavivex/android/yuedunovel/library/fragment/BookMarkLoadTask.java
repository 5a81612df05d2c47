/*
 * Runs on the UI thread after the bookmark request finishes and rebuilds the shelf list from the
 * local bookmark store for the current user.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.view.View;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookMark;
import app.bookmark.store.BookmarkDao;

class BookMarkLoadTask implements Runnable {
        final BookMarkLoadListener loadListener;

        BookMarkLoadTask(BookMarkLoadListener loadListener) {
            this.loadListener = loadListener;
        }

        @Override
        public void run() {
            loadListener.bookShelfFragment.isLoad = true;
            loadListener.bookShelfFragment.lv_base.setVisibility(View.GONE);
            // Local bookmarks are synced before the store is read for the user's bookmarks.
            loadListener.bookShelfFragment.syncLocalBookmarks();
            List<BookMark> objects = BookmarkDao.getInstance(loadListener.bookShelfFragment.mContext).getBookmarks(loadListener.bookShelfFragment.getUserId());
            if (objects != null && objects.size() >= 0) {
                loadListener.bookShelfFragment.resumeDownloadListeners();

                // Clearing before addAll makes a repeated load replace the rows instead of
                // appending duplicates.
                loadListener.bookShelfFragment.mAdapter.clear();
                loadListener.bookShelfFragment.mAdapter.addAll(objects);
            }

            // The footer is shown whether or not the store returned a list.
            loadListener.bookShelfFragment.showFootView();
        }
    }
