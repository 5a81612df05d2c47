/*
 * Confirm callback for the delete dialog. It deletes the selected bookshelf items only when the
 * dialog passes 1; any other value does nothing.
 */
package quavivex.android.yuedunovel.library.fragment;

import com.necer.ndialog.NDialog;

class DeleteConfirmListener implements NDialog.OnConfirmListener {
        final DeleteClickListener clickListener;

        DeleteConfirmListener(DeleteClickListener deleteClickListener) {

            this.clickListener = deleteClickListener;
        }

        @Override
        public void onClick(int i) {
            if (i == 1) {
                clickListener.bookShelfFragment.deleteSelected();
            }
        }
    }
