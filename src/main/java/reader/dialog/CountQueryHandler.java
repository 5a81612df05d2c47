/*
 * Receives the delayed message posted by CountInputDialog.scheduleQuery and starts a
 * BalanceQueryTask for the count carried in msg.obj.
 */
package reader.dialog;

import android.os.Handler;
import android.os.Message;

class CountQueryHandler extends Handler {
    final CatalogBuyPopup.CountInputDialog dialog;

    CountQueryHandler(CatalogBuyPopup.CountInputDialog countInputDialog) {
        this.dialog = countInputDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        int retryTimes = (Integer) msg.obj;
        new BalanceQueryTask(this, retryTimes).execute();
    }
}
