/*
 * Cancels the RechargeDialog of VipRechargeActivity when the view this listener is attached to is
 * clicked.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

//关闭dialog
class DialogCancelListener implements View.OnClickListener {

    final VipRechargeActivity.RechargeDialog holder;

    DialogCancelListener(VipRechargeActivity.RechargeDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.cancel();
    }
}
