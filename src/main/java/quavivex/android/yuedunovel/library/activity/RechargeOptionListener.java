/*
 * Enables the popup's confirm view whenever the checked option in the radio group changes. Nothing
 * here disables it again.
 */
package quavivex.android.yuedunovel.library.activity;

import android.widget.RadioGroup;

//选项值改变监听器
class RechargeOptionListener implements RadioGroup.OnCheckedChangeListener {

    final VipRechargeActivity.RechargePopup holder;

    RechargeOptionListener(VipRechargeActivity.RechargePopup holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        holder.confirmView.setEnabled(true);
    }
}
