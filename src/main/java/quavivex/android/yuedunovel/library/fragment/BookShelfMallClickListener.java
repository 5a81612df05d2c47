/*
 * Click handler that leaves the bookshelf by asking the host MainActivity to select the book mall
 * tab. The cast requires the fragment to be attached to a MainActivity; any other host throws
 * ClassCastException.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.view.View;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.MainActivity;

class BookShelfMallClickListener implements View.OnClickListener {
        final BookShelfFragment bookShelfFragment;

        BookShelfMallClickListener(BookShelfFragment bookShelfFragment) {
            this.bookShelfFragment = bookShelfFragment;
        }

        @Override
        public void onClick(View v) {
            ((MainActivity) bookShelfFragment.getActivity()).selectTab(R.id.rb_bookMall);
        }
    }
