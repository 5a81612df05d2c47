/*
 * Links a purchase confirmation in EbookBuyDialog to EbookInfoActivity.buyBook. It passes the
 * dialog and the position fixed when this listener was built, and ignores the which argument.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;

import reader.dialog.EbookBuyDialog;

class EbookInfoDialogClickListener implements EbookBuyDialog.EbookBuyListener {

    final EbookInfoActivity activity;
    final int position;

    EbookInfoDialogClickListener(EbookInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm(Dialog dialog, int which) {
        activity.buyBook(dialog, position);
    }
}
