/*
 * Click handler for the cancel button that leaves bookshelf edit mode by calling
 * setEditMode(false) on the fragment.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.view.View;

class CancelEditClickListener implements View.OnClickListener {
        final BookShelfFragment bookShelfFragment;

        CancelEditClickListener(BookShelfFragment bookShelfFragment) {
            this.bookShelfFragment = bookShelfFragment;
        }

        @Override
        public void onClick(View view) {
            bookShelfFragment.setEditMode(false);
        }
    }
