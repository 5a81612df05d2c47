/*
 * Sends the feedback form of FeedbackActivity when it is clicked, but only for a logged-in user.
 * Otherwise checkLoginOrRedirect handles the redirect and nothing is posted.
 */
package quavivex.android.yuedunovel.library.activity;

import http.HttpClient;

import android.view.View;

import quavivex.android.yuedunovel.library.bean.CommonResultInfo;

import app.io.AppConfig;
import app.io.DeviceUtils;
import app.user.UserManager;

class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.checkLoginOrRedirect()) {
            // The post carries the user id, the account name, the typed content and contact info,
            // the app version and device details. Fixed values are sent for sourceType and
            // contentType. Empty content is not checked before sending. The reply goes to
            // FeedbackCallback, which closes the screen on success.
            HttpClient.post("http://203.0.113.10:8081/reader/feedback/process/add")
                    .addParam("userId", UserManager.getInstance().getUserId())
                    .addParam("account", UserManager.getInstance().getAccount().getAccount())
                    .addParam("sourceType","0")
                    .addParam("appVserion", AppConfig.VERSION_NAME)
                            .addParam("content",activity.et_feedback_content.getText().toString())
                            .addParam("contentType","1")
                            .addParam("contactInformation",activity.et_feedback_contactinfomation.getText().toString())
                            .addParam("imei", DeviceUtils.getDeviceId(activity.mContext))
                            .addParam("simCode",DeviceUtils.getSimSerialNumber(activity.mContext))
                            .addParam("deviceModel",DeviceUtils.getModel())
                        .execute(new FeedbackCallback(this, CommonResultInfo.class));
        }
    }
}
