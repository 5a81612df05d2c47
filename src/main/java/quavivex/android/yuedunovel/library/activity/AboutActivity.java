/*
 * Shows the about screen with the app version and a return button, and holds an update check
 * against the version endpoint. The layout supplies the views. onViewCreated fills in the version
 * text and then hides the check-update entry, so the click branch that calls checkUpdate only runs
 * if that view is shown again.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.AppUpdateCallback;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.AppUpdateBean;
import app.io.AppConfig;

public class AboutActivity extends BaseRefreshActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * These annotated views are never assigned in this class, yet onViewCreated uses tv_version
     * directly, so they must already be bound when it runs.
     */
    @FieldSetting
    private TextView tv_version;
    @FieldSetting(enabled = true)
    private TextView tv_checkUp;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View v = mInflater.inflate(R.layout.base_actionbar_all, null);
        v.findViewById(R.id.iv_return).setOnClickListener(this);
        ((TextView)v.findViewById(R.id.tv_title)).setText("");
        return v;
    }

    @Override
    protected void onViewCreated(View rootView, Bundle savedInstanceState) {
        // The appVersion string resource is formatted with AppConfig.VERSION_NAME as its single
        // argument.
        tv_version.setText(getString(R.string.appVersion, AppConfig.VERSION_NAME));
        // The view is looked up by id here rather than through tv_checkUp, so the result does not
        // depend on that field having been bound.
        findViewById(R.id.tv_checkUp).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            this.finish();
        } else if (id == R.id.tv_checkUp) {
            checkUpdate();
        }
    }

    private void checkUpdate(){
        // The response is parsed into AppUpdateBean, and everything done with the result happens
        // inside AppUpdateCallback, not in this activity.
        AppUpdateCallback appUpdateCallback=new AppUpdateCallback(this, AppUpdateBean.class);
        HttpClient.get(AppConfig.ApiUrls.VERSION_URL )
                .execute(appUpdateCallback);
    }

}
