package quavivex.android.yuedunovel.library.activity;

import quavivex.android.yuedunovel.library.bean.BookCatalog;

import io.BookStore;
import reader.dialog.ChapterBuyDialog;

/**
 * After a chapter purchase is confirmed, deletes the bookmark for this book and user, then buys.
 */
class CatalogDownloadListener implements ChapterBuyDialog.ChapterBuyListener {

    final BookCatalogActivity activity;
    final BookCatalog catalog;
    final int position;

    CatalogDownloadListener(BookCatalogActivity activity, BookCatalog catalog, int position) {
        this.activity = activity;
        this.catalog = catalog;
        this.position = position;
    }

    @Override
    public void onConfirm(ChapterBuyDialog dialog, String money, int method) {
        dialog.dismiss();
        // The bookmark is removed before the purchase request is sent.
        BookStore.getInstance(activity.mContext).deleteBookMark(String.valueOf(activity.bookInfo.bookId), activity.getUserId2());
        activity.buyChapters(money, method, catalog, position);
    }
}
