/*
 * Close-icon handler that only dismisses the VipDialog it was created for.
 */
package reader.dialog;

import android.view.View;

class VipCloseClickListener implements View.OnClickListener {
    final VipDialog dialog;

    VipCloseClickListener(VipDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
