package com.quavivex.android.thirdparty;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Starts a share to a Weixin friend; the activity checks for the Weixin client.
 */
class WeixinShareClickListener implements View.OnClickListener {
    final ThirdShareActivity activity;

    WeixinShareClickListener(ThirdShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareTo(SHARE_MEDIA.WEIXIN);
    }
}
