/*
 * Sends a click to ThirdShareActivity.shareTo with QZONE; that method first requires the QQ client
 * and stops with an install prompt if it is missing.
 */
package com.quavivex.android.thirdparty;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class QzoneShareClickListener implements View.OnClickListener {
    final ThirdShareActivity activity;

    QzoneShareClickListener(ThirdShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareTo(SHARE_MEDIA.QZONE);
    }
}
