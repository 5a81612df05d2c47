/*
 * Confirm callback of the whole-book purchase dialog. It passes the price and the chapterIndex
 * fixed when the listener was made to activity.buyWithYuebi.
 */
package quavivex.android.yuedunovel.library.reader;

import reader.dialog.ReaderBuyDialog;

/**
 * 全本购买：确认后关闭对话框，用阅币购买整本书，成功后打开所选章节
 */
class ReaderBuyListener implements ReaderBuyDialog.ReaderBuyListener {
    final ReaderActivity activity;
    final int chapterIndex;

    ReaderBuyListener(ReaderActivity activity, int chapterIndex) {
        this.activity = activity;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onConfirm(ReaderBuyDialog dialog, int price) {
        dialog.dismiss();
        activity.buyWithYuebi(price, chapterIndex);
    }
}
