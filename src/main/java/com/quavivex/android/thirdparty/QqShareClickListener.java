/*
 * Sends a click on its view to the owning ThirdShareActivity's shareTo with the QQ platform, where
 * the install check and the share happen.
 */
package com.quavivex.android.thirdparty;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class QqShareClickListener implements View.OnClickListener {
    final ThirdShareActivity activity;

    QqShareClickListener(ThirdShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareTo(SHARE_MEDIA.QQ);
    }
}
