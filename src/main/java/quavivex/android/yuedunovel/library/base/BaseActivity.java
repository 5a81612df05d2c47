/*
 * Base screen that builds a shared layout of toolbar, body container and a full-screen
 * LoadingView, then asks subclasses for the action bar view and the body view. onCreate fixes the
 * order: window feature and content layout, the onInit hook (which registers broadcast receivers),
 * toolbar setup, body creation, view injection, adding the body to rl_root, and finally
 * onViewCreated. Annotated fields are bound to views by reflection. Broadcasts sent through this
 * class are tagged so the sender ignores its own, and setLoadState swaps between the body and the
 * LoadingView for the no-network, timeout and empty states.
 */
package quavivex.android.yuedunovel.library.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import app.user.UserManager;
import app.io.NetworkUtil;
import app.io.StatusBarUtil;

import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.FastLoginActivity;
import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.widget.LoadingView;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Load states passed to setLoadState; 0 shows the body, while 1 to 3 replace it with the
     * matching LoadingView mode.
     */
    protected static final int STATE_CONTENTS = 0;
    protected static final int STATE_NO_NETWORK = 1;
    protected static final int STATE_TIMEOUT = 2;
    protected static final int STATE_EMPTY = 3;

    protected BaseReceiver mReceiver;
    public BaseActivity mContext;
    protected App mApp;
    public LayoutInflater mInflater;
    protected Toolbar mToolbar;
    public LoadingView lv_base;
    protected RelativeLayout mBaseLayout;
    /**
     * Starts at -1, which matches no state, so the first setLoadState call is always applied.
     */
    protected int loadState = -1;

    @Override
    @TargetApi(21)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = getLayoutInflater();
        mContext = this;
        mApp = (App) getApplication();
        // Window features must be requested before setContentView, which is why this comes first.
        supportRequestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        setContentView(R.layout.activity_base_lib);
        // Runs before the view lookups below, so overrides of onInit or getReceiverActions cannot
        // rely on mToolbar, lv_base or mBaseLayout.
        onInit(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor(getString(R.string.actionbar_color)), 0);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        lv_base = (LoadingView) findViewById(R.id.lv_base);
        lv_base.setOnClickListener(new RetryActivityClickListener(this));
        mBaseLayout = (RelativeLayout) findViewById(R.id.rl_root);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // Only the custom view is shown, so the default title and home button are hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(createActionBarView(savedInstanceState),
                createActionBarLayoutParams());
        View mContentViewContainer = createBodyView(mBaseLayout, savedInstanceState);
        // Injection searches only the body view, so annotated fields for views outside it are left
        // unset.
        injectViews(mContentViewContainer);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mBaseLayout.addView(mContentViewContainer, lp1);
        onViewCreated(mContentViewContainer, savedInstanceState);

    }

    protected abstract View createBodyView(ViewGroup parent, Bundle savedInstanceState);

    protected ActionBar.LayoutParams createActionBarLayoutParams() {
        return new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    protected void onViewCreated(View v, Bundle savedInstanceState) {

    }

    protected abstract View createActionBarView(Bundle savedInstanceState);

    protected void onInit(Bundle savedInstanceState) {
        // register receivers
        registerActionReceivers();
    }

    protected final void showToastRes(int strRes) {
        showToast(getString(strRes));
    }

    public final void showToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    public final Account getAccount() {
        return UserManager.getInstance().getAccount();
    }

    public String getCurrentUserId(){
        return UserManager.getInstance().getUserId();
    }

    /**
     * Returns true when an account exists; otherwise opens the fast login screen and returns
     * false, so callers should stop their action on false.
     */
    public final boolean checkLoginOrRedirect() {
        boolean flag = getAccount() != null;
        if (!flag) {
            FastLoginActivity.start(mContext);
        }
        return flag;
    }

    /**
     * 获取接收器监听的Actions
     */
    protected String[] getReceiverActions() {
        return null;
    }

    private void registerActionReceivers() {
        String[] actions = getReceiverActions();
        // A null array means no receiver; an empty array still registers one with an empty filter.
        if (actions != null) {
            mReceiver = new BaseReceiver();
            IntentFilter filter = new IntentFilter();
            for (String a : actions) {
                filter.addAction(a);
            }
            registerReceiver(mReceiver, filter);
        }
    }

    protected void onBroadcastReceived(String action, Intent intent) {
    }

    @Override
    public void sendBroadcast(Intent intent) {
        // Limits delivery to this app's package and tags the intent with this activity's hashCode
        // so that its own BaseReceiver skips it.
        intent.setPackage(getPackageName());
        intent.putExtra("broadcastFrom", hashCode());
        super.sendBroadcast(intent);
    }

    protected void injectViews(View parent) {
        // getDeclaredFields sees only the fields declared by the concrete subclass, not inherited
        // ones. For each field marked with FieldSetting, index gives the view id; 0 means look up
        // an R.id field with the same name, and a failed lookup yields 0, so the field is skipped.
        // When enabled is set, the view's clicks go to this activity's onClick. If the id is not
        // found under parent, the field keeps its old value.
        Field[] fields = getClass().getDeclaredFields();
        if (fields == null || fields.length == 0) {
            return;
        }
        for (Field field : fields) {
            if (field.isAnnotationPresent(FieldSetting.class)) {
                FieldSetting ann = field.getAnnotation(FieldSetting.class);
                int id = ann.index();
                boolean setClick = ann.enabled();
                field.setAccessible(true);
                if (id == 0) {
                    id = findIdByName(field.getName());
                }
                if (id > 0) {
                    try {
                        View view = parent.findViewById(id);
                        if (view != null) {
                            if (setClick) {
                                view.setOnClickListener(this);
                            }
                            field.set(this, view);
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private int findIdByName(String name) {
        try {
            // R.id fields are static ints, so the value is read with a null receiver.
            return R.id.class.getField(name).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected class BaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts that arrive after finish() has been called are dropped.
            if (action != null && !isFinishing()) {
                // Intents without the tag read as 0, so they are delivered unless this activity's
                // hashCode is 0.
                if (intent.getIntExtra("broadcastFrom", 0) != BaseActivity.this.hashCode()) {
                    //过滤自身发送的消息
                    onBroadcastReceived(action, intent);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registerActionReceivers created a receiver.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and end to the analytics SDK on each resume and pause.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onClick(View v) {
    }

    protected boolean checkNetwork() {
        // Besides returning false, switches the screen to the no-network state.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            setLoadState(STATE_NO_NETWORK);
            return false;
        } else {
            return true;
        }
    }

    public void setLoadState(int state) {
        // Repeated calls with the current state do nothing; for example, two timeouts in a row
        // call showTimeout only once.
        if (this.loadState == state) {
            return;
        }
        this.loadState = state;
        switch (state) {
            case STATE_NO_NETWORK:
                mBaseLayout.setVisibility(View.GONE);
                lv_base.setVisibility(View.VISIBLE);
                lv_base.showNoNetwork();
                break;
            case STATE_TIMEOUT:
                mBaseLayout.setVisibility(View.GONE);
                lv_base.setVisibility(View.VISIBLE);
                lv_base.showTimeout();
                break;
            case STATE_EMPTY:
                mBaseLayout.setVisibility(View.GONE);
                lv_base.setVisibility(View.VISIBLE);
                lv_base.showEmpty();
                break;
            // Any unknown value is handled like 0: it shows the body and hides the LoadingView.
            case STATE_CONTENTS:
            default:
                mBaseLayout.setVisibility(View.VISIBLE);
                lv_base.setVisibility(View.GONE);
                break;
        }
    }

    protected void onRetry() {

    }

    public boolean isNetworkException(Exception e) {
        // Only these two types and their subclasses count as network failures; null and any other
        // exception give false.
        if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
            return true;
        }
        return false;
    }
}
