/*
 * Click handler for the bookshelf delete button. It asks for confirmation first, and the deletion
 * itself runs from DeleteConfirmListener.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.graphics.Color;
import android.view.View;

import com.necer.ndialog.NDialog;

import quavivex.android.yuedunovel.library.R;

class DeleteClickListener implements View.OnClickListener {
        final BookShelfFragment bookShelfFragment;

        DeleteClickListener(BookShelfFragment bookShelfFragment) {
            this.bookShelfFragment = bookShelfFragment;
        }

        @Override
        public void onClick(View v) {
            // A selected button means nothing is chosen (DeleteBookMarkCallback sets it that way),
            // so the click opens no dialog.
            if (bookShelfFragment.delete_btn.isSelected()) {
                return;
            }
            // The message and the positive text both use the PositiveTextColor string resource,
            // which must parse as a color or Color.parseColor throws.
            NDialog dialog = new NDialog(bookShelfFragment.getActivity())
                    .setMessage("确认删除所选作品?").setMessageSize(16)
                    .setMessageColor(Color.parseColor(bookShelfFragment.getString(R.string.PositiveTextColor)))
                    .setNegativeTextColor(Color.parseColor(bookShelfFragment.getString(R.string.NegativeTextColor)))
                    .setPositiveTextColor(Color.parseColor(bookShelfFragment.getString(R.string.PositiveTextColor)))
                    .setButtonCenter(false)
                    .setButtonSize(14)
                    .setCancelable(true);
            dialog.setOnConfirmListener(new DeleteConfirmListener(this))
                    .create(NDialog.CONFIRM).show();
        }
    }
