package quavivex.android.yuedunovel.library.activity;

import quavivex.android.yuedunovel.library.bean.BookCatalog;

import app.io.PreferenceUtils;
import util.AutoBuyStore;
import reader.dialog.ChapterBuyDialog;

/**
 * After a chapter purchase is confirmed, records the dialog's auto-buy choice for this book and user,
 * so that later chapters are bought without asking, then buys.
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
        boolean autoBuy = (Boolean) PreferenceUtils.get(activity.mContext, "AUTO_NEXT_CHAPTER_PATH", true);
        AutoBuyStore.getInstance(activity.mContext).setAutoBuy(String.valueOf(activity.bookInfo.bookId), activity.getCurrentUserId(), autoBuy);
        activity.buyChapters(money, method, catalog, position);
    }
}
