/*
 * Relays the chapter-buy dialog's confirmation to the activity, closing the dialog before the
 * purchase starts.
 */
package quavivex.android.yuedunovel.library.reader;

import app.catalog.CatalogItem;
import reader.dialog.ChapterBuyDialog;

class ConfirmBuyListener implements ChapterBuyDialog.ChapterBuyListener {
    final ReaderActivity activity;
    final CatalogItem helper;

    ConfirmBuyListener(ReaderActivity activity, CatalogItem helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void onConfirm(ChapterBuyDialog dialog, String noteId, int num) {
        dialog.dismiss();
        // Passes the dialog's note id and count, together with the sequence of the catalog item
        // this listener was built with, to buyChapters.
        activity.buyChapters(noteId, num, this.helper.getSequence(), true);
    }
}
