/*
 * Back-face button handler that dismisses the SignDialog, which also unregisters its score
 * receiver, and then opens MyScoreActivity with the dialog's stored context.
 */
package reader.dialog;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.MyScoreActivity;

class SignMyScoreClickListener implements View.OnClickListener {
    final SignDialog dialog;

    SignMyScoreClickListener(SignDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        MyScoreActivity.start(this.dialog.context);
    }
}
