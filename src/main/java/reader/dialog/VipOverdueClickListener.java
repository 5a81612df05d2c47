/*
 * Click handler for VipOverdueDialog's button that opens VipRechargeActivity with the dialog's
 * stored context. It then dismisses the dialog.
 */
package reader.dialog;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.VipRechargeActivity;

class VipOverdueClickListener implements View.OnClickListener {
    final VipOverdueDialog dialog;

    VipOverdueClickListener(VipOverdueDialog vipOverdueDialog) {
        this.dialog = vipOverdueDialog;
    }

    @Override
    public void onClick(View v) {
        VipRechargeActivity.open(this.dialog.context);
        this.dialog.dismiss();
    }
}
