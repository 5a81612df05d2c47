/*
 * Clears the activity's isBuyDialogShowing flag whenever the attached dialog closes, whether by
 * confirm, cancel or back.
 */
package quavivex.android.yuedunovel.library.reader;

import android.content.DialogInterface;

/**
 * 购买对话框关闭后允许再次弹出购买对话框
 */
class BuyDismissListener implements DialogInterface.OnDismissListener {
    final ReaderActivity activity;

    BuyDismissListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.isBuyDialogShowing = false;
    }
}
