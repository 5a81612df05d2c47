/*
 * Runnable that dismisses a SignDialog only if it is still showing, so running it after the dialog
 * has closed does nothing.
 */
package reader.dialog;

class DismissIfShowingTask implements Runnable {
    final SignDialog dialog;

    DismissIfShowingTask(SignDialog signDialog) {
        this.dialog = signDialog;
    }

    @Override
    public void run() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
