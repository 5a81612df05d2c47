/*
 * Click handler that opens a new SignDialog on the bookshelf's context at each tap. It keeps no
 * state beyond the fragment reference.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.view.View;

import reader.dialog.SignDialog;

class BookShelfMenuClickListener implements View.OnClickListener {
        final BookShelfFragment bookShelfFragment;

        BookShelfMenuClickListener(BookShelfFragment bookShelfFragment) {
            this.bookShelfFragment = bookShelfFragment;
        }

        @Override
        public void onClick(View v) {
            new SignDialog(bookShelfFragment.mContext).show();
        }
    }
