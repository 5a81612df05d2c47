/*
 * Request callback for the bookshelf's bookmark fetch that moves both outcomes onto the fragment's
 * UI thread. A finish posts BookMarkLoadTask and an error posts BookMarkLoadErrorTask, and each
 * task reaches the fragment through this listener's field.
 */
package quavivex.android.yuedunovel.library.fragment;

import quavivex.android.yuedunovel.library.callback.RequestCallback;

class BookMarkLoadListener implements RequestCallback {
        final BookShelfFragment bookShelfFragment;

        BookMarkLoadListener(BookShelfFragment bookShelfFragment) {
            this.bookShelfFragment = bookShelfFragment;
        }

        /**
         * Nothing is done when the request starts.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            bookShelfFragment.mContext.runOnUiThread(new BookMarkLoadTask(this));
        }

        @Override
        public void onError(Exception e) {
            bookShelfFragment.mContext.runOnUiThread(new BookMarkLoadErrorTask(this, e));
        }
    }
