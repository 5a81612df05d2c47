/*
 * On click, checks that the new password and its confirmation match after trimming surrounding
 * whitespace before asking the activity to submit; a mismatch only shows a toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class ChangePasswordSubmitListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePasswordSubmitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.et_input_new.getText().toString().trim().equals(activity.et_check_new.getText().toString().trim())) {
            activity.submitPassword();
        } else {
            activity.showToast("确认密码与新密码不一致，请重新输入");
        }
    }
}
