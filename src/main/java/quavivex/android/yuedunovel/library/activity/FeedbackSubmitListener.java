package quavivex.android.yuedunovel.library.activity;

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
            h.a_2.b("http://203.0.113.10:8081/reader/feedback/process/add")
                    .b("userId", UserManager.getInstance().getUserId())
                    .b("account", UserManager.getInstance().getAccount().getAccount())
                    .b("sourceType","0")
                    .b("appVserion", AppConfig.appVersion)
                            .b("content",activity.et_feedback_content.getText().toString())
                            .b("contentType","1")
                            .b("contactInformation",activity.et_feedback_contactinfomation.getText().toString())
                            .b("imei", DeviceUtils.getImei(activity.mContext))
                            .b("simCode",DeviceUtils.getSimCode(activity.mContext))
                            .b("deviceModel",DeviceUtils.getDeviceModel())
                        .b(new FeedbackCallback(this, CommonResultInfo.class));
        }
    }
}
