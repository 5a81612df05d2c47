/*
 * Broadcast receiver that pushes UPLOAD_SCORE results into an open SignDialog. When the serialized
 * ScoreResult is present and its recordStatus is not 2, it writes today's and the historical total
 * score into the dialog's text views and then calls flip.
 */
package reader.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import quavivex.android.yuedunovel.library.bean.ScoreResult;

class ScoreUploadReceiver extends BroadcastReceiver {
    final SignDialog dialog;

    ScoreUploadReceiver(SignDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("UPLOAD_SCORE".equals(action)) {
            ScoreResult result = (ScoreResult) intent.getSerializableExtra("ScoreResult");
            if (result != null && result.recordStatus != 2) {
                dialog.todayScore.setText(String.valueOf(result.thisscore));
                dialog.allScore.setText(String.valueOf(result.historytotalscore));
                dialog.flip();
            }
        }
    }
}
