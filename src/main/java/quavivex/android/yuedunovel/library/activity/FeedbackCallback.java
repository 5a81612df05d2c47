/*
 * Reports the result of a feedback submission started by FeedbackSubmitListener, reaching
 * FeedbackActivity through that listener. On success it shows a thanks toast and closes the
 * screen. A null or unsuccessful result shows a retry toast and leaves the screen open, so the
 * typed content is kept.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.CommonResultInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

class FeedbackCallback extends GsonCallback<CommonResultInfo> {
    final FeedbackSubmitListener submitListener;

    FeedbackCallback(FeedbackSubmitListener submitListener, Class<CommonResultInfo> clazz) {
        super(clazz);
        this.submitListener = submitListener;
    }

    @Override
    public void onSuccess(boolean isFromCache, CommonResultInfo commonResultInfo, Request request, @Nullable Response ret) {
        if (commonResultInfo == null || !commonResultInfo.isSuccess(true)) {
            submitListener.activity.showToast("提交失败，请重试！");
        } else {
            submitListener.activity.showToast("提交成功，谢谢您的反馈！");
            submitListener.activity.finish();
        }
    }
}
