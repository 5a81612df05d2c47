/*
 * Click handler for GiveDialog that broadcasts a SHOW_SCORE action through the dialog's context.
 * It then dismisses the dialog.
 */
package reader.dialog;

import android.content.Intent;
import android.view.View;

class ScoreClickListener implements View.OnClickListener {
    final GiveDialog scoreDialog;

    ScoreClickListener(GiveDialog giveDialog) {
        this.scoreDialog = giveDialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("SHOW_SCORE");
        this.scoreDialog.context.sendBroadcast(intent);
        this.scoreDialog.dismiss();
    }
}
