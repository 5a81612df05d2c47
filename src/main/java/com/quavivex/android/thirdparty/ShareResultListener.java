/*
 * Receives the share SDK's outcome for ThirdShareActivity, shows a short toast for success,
 * failure or cancel, and finishes the activity in every case. Only success reaches the caller's
 * ShareListener, with the share id and platform.
 */
package com.quavivex.android.thirdparty;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareResultListener implements UMShareListener {
    final ThirdShareActivity activity;

    ShareResultListener(ThirdShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Toast.makeText(activity, " 分享成功", Toast.LENGTH_SHORT).show();
        // mShareContent is set by shareTo just before sharing; the check also skips beans that
        // carry no listener.
        if(activity.mShareContent != null && activity.mShareContent.getShareListener() != null) {
            activity.mShareContent.getShareListener().onShareResult(activity, activity.mShareContent.getShareId(), platform);
        }
        activity.finish();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(activity, " 分享失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, " 分享取消", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
