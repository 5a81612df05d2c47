/*
 * Saves the trimmed nickname typed in EditUserInfoActivity. Blank input shows a toast and keeps
 * the screen open. An unchanged name just closes it. A new name is set on mAccount and sent
 * through UserManager.updateUserInfo, then the screen closes.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

import app.io.StringUtils;
import app.user.UserManager;

class SaveNicknameListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    SaveNicknameListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isEmpty(activity.et_user_nick.getText().toString().trim())) {
            activity.showToast("昵称不能为空");
            return;
        }
        if (!activity.et_user_nick.getText().toString().trim().equals(activity.getAccount().getNickname())) {
            activity.mAccount.setNickname(activity.et_user_nick.getText().toString().trim());
            UserManager.getInstance().updateUserInfo(activity.mAccount,null);
            activity.finish();
        } else {
            activity.finish();
        }

    }
}
