/*
 * Settings screen with three checkboxes that mirror boolean preferences, each read with a default
 * of true. Rows open cache clearing, app-store rating and the about screen, and a login label
 * changes depending on whether an account exists. Cache size is computed, and the cache cleared,
 * on new background threads through SettingCacheSizeTask and SettingClearCacheTask, each given
 * this activity. The login label is set in onViewCreated and set again whenever an update_info
 * broadcast arrives.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRefreshActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import app.io.AppUtil;
import app.io.PreferenceUtils;

public class SettingActivity extends BaseRefreshActivity implements View.OnClickListener {
    @FieldSetting
    private TextView tv_login_status;
    @FieldSetting(enabled = true)
    private View rl_logout;
    @FieldSetting
    private CheckBox check_wifi_download;
    @FieldSetting
    private CheckBox check_receive;
    @FieldSetting
    private CheckBox check_auto_buy_chapter;

    @FieldSetting(enabled = true)
    private View rl_clear;
    @FieldSetting(enabled = true)
    private View rl_evaluate;
    @FieldSetting(enabled = true)
    private View rl_guide;
    @FieldSetting(enabled = true)
    private View rl_about;
    @FieldSetting
    TextView tv_clear;

    private boolean isAutoBuy;
    private boolean isReciveMsg;
    private boolean isWifiDownload;

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, SettingActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View titleView = mInflater.inflate(R.layout.base_actionbar_return, null);
        ((TextView) titleView.findViewById(R.id.tv_title)).setText("设置");
        titleView.findViewById(R.id.iv_return).setOnClickListener(this);
        return titleView;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The logout row is hidden here and the guide row in setupSwitches, so their onClick
        // branches run only if those rows are shown again.
        findViewById(R.id.rl_logout).setVisibility(View.GONE);
        if (getAccount() == null) {
            tv_login_status.setText("立即登录");
        } else {
            tv_login_status.setText("切换账户");
        }
        loadCacheSize();
        setupSwitches();
    }

    private void setupSwitches() {
        // Each value is cast to boolean, with true passed as the default, so anything stored under
        // these keys must be a Boolean.
        isAutoBuy = (boolean) PreferenceUtils.get(mContext, "AUTO_NEXT_CHAPTER_PATH", true);
        isReciveMsg = (boolean) PreferenceUtils.get(mContext, "PUSH_MSG_PATH", true);
        isWifiDownload = (boolean) PreferenceUtils.get(mContext, "ONLY_WIFI_PATH", true);
        check_receive.setChecked(isReciveMsg);
        check_auto_buy_chapter.setChecked(isAutoBuy);
        check_wifi_download.setChecked(isWifiDownload);
        // Listeners are attached only after setChecked, because a listener attached first would
        // fire for these initial values as if the user had toggled them.
        check_receive.setOnCheckedChangeListener(mcheckChangeListener);
        check_auto_buy_chapter.setOnCheckedChangeListener(mcheckChangeListener);
        check_wifi_download.setOnCheckedChangeListener(mcheckChangeListener);
        findViewById(R.id.rl_guide).setVisibility(View.GONE);
    }

    /**
     * Created by a field initialiser when the activity is constructed, so it already exists when
     * setupSwitches attaches it; all three checkboxes share it.
     */
    CompoundButton.OnCheckedChangeListener mcheckChangeListener = new SettingCheckChangeListener(this);

    /**
     * Each call starts a new thread, which keeps the size calculation off the UI thread; the task
     * receives this activity.
     */
    final void loadCacheSize() {
        // 计算缓存的大小
        new Thread(new SettingCacheSizeTask(this)).start();
    }

    /**
     * Clearing runs on its own thread, so the click handler returns at once.
     */
    private void clearCache() {
        new Thread(new SettingClearCacheTask(this)).start();
    }

    @Override
    protected String[] getReceiverActions() {
        return new String[]{"update_info"};
    }

    @Override
    protected void onBroadcastReceived(String intentAction, Intent intent) {
        // super runs first, so the base class still handles the broadcast before the label is
        // refreshed.
        super.onBroadcastReceived(intentAction, intent);
        if (intentAction.equals("update_info")) {
            if (getAccount() == null) {
                tv_login_status.setText("立即登录");
            } else {
                tv_login_status.setText("切换账户");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_return) {
            finish();
        } else if (id == R.id.rl_clear) {
            clearCache();
        } else if (id == R.id.rl_evaluate) {
            // Builds a market URI holding this app's package name. NEW_TASK is added, and the
            // intent is started only when isUnhandled finds an activity to receive it.
            Uri uri = Uri.parse("market://details?id=" + AppUtil.getPackageInfo((Context) SettingActivity.this).packageName);
            Intent openLink = new Intent(Intent.ACTION_VIEW, uri);
            openLink.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (isUnhandled(mContext, openLink) == false) {
                startActivity(openLink);
            }
        } else if (id == R.id.rl_about) {
            AboutActivity.start(mContext);
        } else if (id == R.id.rl_guide) {
            // 新手引导
            Intent listIntent = new Intent(Intent.ACTION_MAIN);
            listIntent.putExtra("launch", false);
            listIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The guide row launches a launcher activity by explicit component name and passes
            // launch=false; the row is hidden in setupSwitches.
            ComponentName componentName = new ComponentName("com.quavivex.android.yuedunovel", "com.quavivex.android.yuedunovel.activity.SplashActivity");
            listIntent.setComponent(componentName);
            startActivity(listIntent);
        } else if (id == R.id.rl_logout) {
            if (checkLoginOrRedirect()) {
                // 点击登陆跳转到登陆界面
                FastLoginActivity.start(mContext);
            }
        }
    }

    /**
     * Returns true when no activity matches the intent, including a null or empty query result, so
     * callers can skip startActivity instead of letting it throw ActivityNotFoundException.
     */
    public static boolean isUnhandled(Context context, Intent intent) {
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        return infos == null || infos.size() <= 0;
    }

}
