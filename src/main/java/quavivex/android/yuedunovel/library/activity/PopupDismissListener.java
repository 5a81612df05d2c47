/*
 * When the recharge popup is dismissed, sets the alpha of the host window of
 * holder.activity.mContext to 1f, which is fully opaque.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗消失监听器
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final VipRechargeActivity.RechargePopup holder;

    PopupDismissListener(VipRechargeActivity.RechargePopup holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss() {
        // The params are read, changed and then written back with setAttributes, because the
        // window applies a change only once setAttributes is called.
        WindowManager.LayoutParams lp = holder.activity.mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        holder.activity.mContext.getWindow().setAttributes(lp);
    }
}
