package com.quavivex.android.thirdparty;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Starts a share to Sina Weibo, which the activity allows even without its client installed.
 */
class SinaShareClickListener implements View.OnClickListener {
    final ThirdShareActivity activity;

    SinaShareClickListener(ThirdShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareTo(SHARE_MEDIA.SINA);
    }
}
