/*
 * Runs on the UI thread after a failed bookmark request. It marks the shelf as loaded even on
 * failure, then switches to load state 2 only when the fragment judges the exception to be a
 * network error.
 */
package quavivex.android.yuedunovel.library.fragment;

class BookMarkLoadErrorTask implements Runnable {
        final BookMarkLoadListener loadListener;
        final Exception exception;

        BookMarkLoadErrorTask(BookMarkLoadListener loadListener, Exception exception) {
            this.loadListener = loadListener;
            this.exception = exception;
        }

        @Override
        public void run() {
            loadListener.bookShelfFragment.isLoad = true;
            if (loadListener.bookShelfFragment.isNetworkException(exception)) {
                loadListener.bookShelfFragment.setLoadState(2);
            }
        }
    }
