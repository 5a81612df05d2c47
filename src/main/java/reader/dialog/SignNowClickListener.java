/*
 * Front-face sign-in button handler that passes the current user id, 7 and USER_SIGNIN to
 * UserManager.postScore. It does not touch the dialog; the card flips only when
 * ScoreUploadReceiver gets a matching broadcast.
 */
package reader.dialog;

import android.view.View;

import app.user.UserManager;

class SignNowClickListener implements View.OnClickListener {
    final SignDialog dialog;

    SignNowClickListener(SignDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        String userId = UserManager.getInstance().getUserId();
        UserManager.getInstance().postScore(userId, 7, "USER_SIGNIN", userId);
    }
}
