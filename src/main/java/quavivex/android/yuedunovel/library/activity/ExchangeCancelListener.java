/*
 * Click listener that cancels the ExchangeActivity.ShuquanDialog it was built with, whichever view
 * was clicked.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class ExchangeCancelListener implements View.OnClickListener {
    final ExchangeActivity.ShuquanDialog dialog;

    ExchangeCancelListener(ExchangeActivity.ShuquanDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
