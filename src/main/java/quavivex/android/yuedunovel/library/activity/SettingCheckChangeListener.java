/*
 * Saves each settings checkbox change as a boolean preference, choosing the key from the button's
 * view id; any id other than the three handled ones is ignored.
 */
package quavivex.android.yuedunovel.library.activity;

import android.widget.CompoundButton;

import app.io.PreferenceUtils;
import quavivex.android.yuedunovel.library.R;

class SettingCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingCheckChangeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Each key string must match the key used wherever this preference is read.
        if (id == R.id.check_auto_buy_chapter) {// 自动下载下一章
            PreferenceUtils.put(activity.mContext, "AUTO_NEXT_CHAPTER_PATH", isChecked);

        } else if (id == R.id.check_receive) {//开启推送消息
            PreferenceUtils.put(activity.mContext, "PUSH_MSG_PATH", isChecked);

        } else if (id == R.id.check_wifi_download) {//wifi下载
            PreferenceUtils.put(activity.mContext, "ONLY_WIFI_PATH", isChecked);
        }
    }
}
