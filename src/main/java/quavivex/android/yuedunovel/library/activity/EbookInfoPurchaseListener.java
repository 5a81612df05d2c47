/*
 * Passes the label and chapter chosen in CatalogBuyPopup to buyChapters on the activity held by
 * the EbookInfoUnBuyCallback that created this listener.
 */
package quavivex.android.yuedunovel.library.activity;

import reader.dialog.CatalogBuyPopup;

class EbookInfoPurchaseListener implements CatalogBuyPopup.OptionListener {

    final EbookInfoUnBuyCallback parent;

    EbookInfoPurchaseListener(EbookInfoUnBuyCallback callback) {
        this.parent = callback;
    }

    @Override
    public void onOptionSelected(String label, int chapter) {
        parent.activity.buyChapters(label, chapter);
    }
}
