/*
 * Relays a popup window's dismissal to the owner's dismissListener when one is set; with none, the
 * dismissal goes unreported.
 */
package app.pay.ui;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final DelayedTaskRunnable owner;

    PopupDismissListener(DelayedTaskRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        if (owner.dismissListener != null) {
            owner.dismissListener.onDismissed();
        }
    }
}
