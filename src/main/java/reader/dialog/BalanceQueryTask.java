/*
 * Computes a CatalogOption for a typed chapter count on a background thread and binds it to the
 * count input dialog. Both UI callbacks compare the task's count with the dialog's current count
 * and check that the dialog is showing. A result for a count the user has since changed, or for a
 * closed dialog, is therefore dropped.
 */
package reader.dialog;

import android.os.AsyncTask;

class BalanceQueryTask extends AsyncTask<Void, Void, CatalogBuyPopup.CatalogOption> {
    final CountQueryHandler handler;
    final int count;

    BalanceQueryTask(CountQueryHandler countQueryHandler, int i) {
        this.handler = countQueryHandler;
        this.count = i;
    }

    @Override
    protected CatalogBuyPopup.CatalogOption doInBackground(Void... params) {
        return queryBalance(params);
    }

    protected CatalogBuyPopup.CatalogOption queryBalance(Void... params) {
        return this.handler.dialog.popup.buildOption(count);
    }

    @Override
    protected void onPostExecute(CatalogBuyPopup.CatalogOption result) {
        if (this.handler.dialog.count == this.count && this.handler.dialog.isShowing()) {
            this.handler.dialog.option = result;
            // Confirm stays disabled when the total is 0, for example when the typed count is 0.
            this.handler.dialog.confirmButton.setEnabled(this.handler.dialog.option.coinTotal > 0);
            this.handler.dialog.popup.bindPriceText(this.handler.dialog.payText, result);
        }
    }

    @Override
    protected void onPreExecute() {
        if (this.handler.dialog.count == this.count && this.handler.dialog.isShowing()) {
            // Confirm is disabled until this count's option arrives, so an older option cannot be
            // confirmed meanwhile.
            this.handler.dialog.confirmButton.setEnabled(false);
        }
    }
}
