/*
 * When the chapter purchase dialog is confirmed, dismisses it and passes the amount, the payment
 * method, the chosen catalog entry and its position to BookCatalogActivity.buyChapters. Unlike
 * CatalogDownloadListener, it stores no auto-buy setting before buying.
 */
package quavivex.android.yuedunovel.library.activity;

import quavivex.android.yuedunovel.library.bean.BookCatalog;

import reader.dialog.ChapterBuyDialog;

class CatalogSelectListener implements ChapterBuyDialog.ChapterBuyListener {

    final BookCatalogActivity activity;
    final BookCatalog catalog;
    final int position;

    CatalogSelectListener(BookCatalogActivity activity, BookCatalog catalog, int position) {
        this.activity = activity;
        this.catalog = catalog;
        this.position = position;
    }

    @Override
    public void onConfirm(ChapterBuyDialog dialog, String money, int method) {
        dialog.dismiss();
        activity.buyChapters(money, method, catalog, position);
    }
}
