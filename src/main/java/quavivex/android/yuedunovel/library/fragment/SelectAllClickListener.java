/*
 * Toggle for the bookshelf's select-all button. Each click flips the fragment's isAllSelected flag
 * and passes the new value to selectAll, so two clicks bring it back to where it started.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
        final BookShelfFragment bookShelfFragment;

        SelectAllClickListener(BookShelfFragment bookShelfFragment) {
            this.bookShelfFragment = bookShelfFragment;
        }

        @Override
        public void onClick(View view) {
            bookShelfFragment.isAllSelected = !bookShelfFragment.isAllSelected;
            bookShelfFragment.selectAll(bookShelfFragment.isAllSelected);
        }
    }
