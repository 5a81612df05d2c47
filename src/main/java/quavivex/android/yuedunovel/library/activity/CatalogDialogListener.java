/*
 * Passes the EbookBuyDialog confirmation, with the dialog and the selected type, on to
 * BookCatalogActivity.buyBook.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;

import reader.dialog.EbookBuyDialog;

class CatalogDialogListener implements EbookBuyDialog.EbookBuyListener {

    final BookCatalogActivity activity;

    CatalogDialogListener(BookCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Dialog dialog, int type) {
        activity.buyBook(dialog,type);
    }
}
