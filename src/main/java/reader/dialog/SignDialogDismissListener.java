/*
 * Dismiss listener that unregisters the SignDialog's score receiver from the context it was
 * registered with, pairing with the registerReceiver call in SignDialog.onCreate.
 */
package reader.dialog;

import android.content.DialogInterface;

class SignDialogDismissListener implements DialogInterface.OnDismissListener {
    final SignDialog dialog;

    SignDialogDismissListener(SignDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.dialog.context.unregisterReceiver(this.dialog.scoreReceiver);
    }
}
