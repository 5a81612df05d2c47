/*
 * Forwards a click on any view to the owning DelayedTaskRunnable's confirm step, without checking
 * which view fired it.
 */
package app.pay.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final DelayedTaskRunnable owner;

    ConfirmClickListener(DelayedTaskRunnable owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.confirm();
    }
}
