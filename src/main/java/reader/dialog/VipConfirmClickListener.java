/*
 * Confirm-button handler that opens VipRechargeActivity with the VipDialog's stored context and
 * then dismisses the dialog.
 */
package reader.dialog;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.VipRechargeActivity;

class VipConfirmClickListener implements View.OnClickListener {
    final VipDialog dialog;

    VipConfirmClickListener(VipDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        VipRechargeActivity.open(dialog.context);
        dialog.dismiss();
    }
}
