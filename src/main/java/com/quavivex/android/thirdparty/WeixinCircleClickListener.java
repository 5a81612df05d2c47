package com.quavivex.android.thirdparty;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Starts a share to the Weixin circle; the activity checks for the Weixin client.
 */
class WeixinCircleClickListener implements View.OnClickListener {
    final ThirdShareActivity activity;

    WeixinCircleClickListener(ThirdShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
