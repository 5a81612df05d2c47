package quavivex.android.yuedunovel.library.fragment;

import android.graphics.Color;
import android.view.View;

import com.necer.ndialog.b_2;

import quavivex.android.yuedunovel.library.R;

/**
 * Asks for confirmation before deleting the selected bookshelf items.
 */
class DeleteClickListener implements View.OnClickListener {
        final BookShelfFragment bookShelfFragment;

        DeleteClickListener(BookShelfFragment bookShelfFragment) {
            this.bookShelfFragment = bookShelfFragment;
        }

        @Override
        public void onClick(View v) {
            // The delete button is selected when nothing is selected, so the tap does nothing
            // then.
            if (bookShelfFragment.delete_btn.isSelected()) {
                return;
            }
            b_2 dialog = new b_2(bookShelfFragment.getActivity())
                    .d("确认删除所选作品?").j(16)
                    .k(Color.parseColor(bookShelfFragment.getString(R.string.PositiveTextColor)))
                    .i(Color.parseColor(bookShelfFragment.getString(R.string.NegativeTextColor)))
                    .h(Color.parseColor(bookShelfFragment.getString(R.string.PositiveTextColor)))
                    .b(false)
                    .n(14)
                    .a(true);
            // The confirm listener receives this listener so it can reach the fragment.
            dialog.a(new DeleteConfirmListener(this))
                    .a(100).show();
        }
    }
