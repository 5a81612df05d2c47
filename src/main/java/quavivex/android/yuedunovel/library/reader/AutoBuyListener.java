/*
 * Handles the confirm of a chapter purchase dialog. It closes the dialog and copies the stored
 * auto-buy preference into AutoBuyStore for this book and user; the preference counts as true when
 * it was never set. It then has the activity buy the given sequences at the given price, passing
 * the item's sequence.
 */
package quavivex.android.yuedunovel.library.reader;

import app.catalog.CatalogItem;
import app.io.PreferenceUtils;
import reader.dialog.ChapterBuyDialog;
import util.AutoBuyStore;

/**
 * 按章购买：确认后记下对话框中"自动购买"的选择，之后这本书的收费章节直接购买，再购买本章
 */
class AutoBuyListener implements ChapterBuyDialog.ChapterBuyListener {
    final ReaderActivity activity;
    final CatalogItem item;

    AutoBuyListener(ReaderActivity activity, CatalogItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onConfirm(ChapterBuyDialog dialog, String sequences, int price) {
        dialog.dismiss();
        boolean autoBuy = (Boolean) PreferenceUtils.get(activity, "AUTO_NEXT_CHAPTER_PATH", true);
        AutoBuyStore.getInstance(activity).setAutoBuy(activity.mBook.getBookId(), activity.getUserIdOrGuest(), autoBuy);
        activity.buyChapters(sequences, price, item.getSequence(), true);
    }
}
