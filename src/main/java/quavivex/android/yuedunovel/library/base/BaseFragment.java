/*
 * Base fragment that caches the host activity, the App and an inflater in onCreate, inflates the
 * subclass layout in onCreateView, and binds annotated fields to views by reflection. Broadcast
 * receivers are registered on the host activity in onCreate and unregistered in onDestroy.
 * Broadcasts sent with sendBroadcastFrom carry this fragment's hashCode, so its own receiver
 * ignores them.
 */
package quavivex.android.yuedunovel.library.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.user.UserManager;
import app.io.Logger;

import java.lang.reflect.Field;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.FastLoginActivity;
import quavivex.android.yuedunovel.library.bean.Account;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected BaseReceiver mReceiver;
    public Activity mContext;
    protected App mApp;
    public LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() must be non-null here, since the App and the inflater are read from it
        // right away.
        mContext = getActivity();
        mApp = (App) mContext.getApplication();
        mInflater = mContext.getLayoutInflater();
        registerActionReceivers();

    }

    protected abstract int getLayoutResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's inflater cached in onCreate rather than the inflater argument;
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = mInflater.inflate(getLayoutResId(), container, false);
        injectViews(rootView);
        return rootView;
    }

    protected final void showToastRes(int strRes) {
        showToast(getString(strRes));
    }

    public final void showToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    protected void sendBroadcastFrom(Intent intent) {
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("broadcastFrom", hashCode());
        // Sent through the host activity; a BaseActivity receiving it compares the tag with its
        // own hashCode, not the fragment's, so it still gets the intent.
        mContext.sendBroadcast(intent);
    }

    protected final Account getAccount() {
        return UserManager.getInstance().getAccount();
    }

    /**
     * Returns true when an account exists; otherwise opens fast login and returns false.
     */
    protected final boolean checkLogin() {
        boolean flag = getAccount() != null;
        if (!flag) {
            FastLoginActivity.start(mContext);
        }
        return flag;
    }

    public final String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    public boolean isLoginRequired() {
        return false;
    }

    /**
     * 获取接收器监听的Actions
     */
    protected String[] getReceiverActions() {
        return null;
    }

    private void registerActionReceivers() {
        String[] actions = getReceiverActions();
        if (actions != null) {
            mReceiver = new BaseReceiver();
            IntentFilter filter = new IntentFilter();
            for (String a : actions) {
                filter.addAction(a);
            }
            // Registered on the host activity's context, so the receiver lives until this
            // fragment's onDestroy, not just as long as its view.
            mContext.registerReceiver(mReceiver, filter);
        }
    }

    protected void onBroadcastReceived(String action, Intent intent) {
    }

    protected class BaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("xzy", "reciver");
            String action = intent.getAction();
            if (action != null) {
                // Unlike BaseActivity's receiver, this one does not check whether the host is
                // finishing; untagged intents read as 0.
                if (intent.getIntExtra("broadcastFrom", 0) != BaseFragment.this.hashCode()) {
                    // 将Action事件传递出去
                    onBroadcastReceived(action, intent);
                }
            }
        }
    }

    protected void injectViews(View parent) {
        // Same binding rules as BaseActivity.injectViews: only fields declared on the concrete
        // class are bound, index 0 falls back to an R.id field with the field's name, enabled
        // routes clicks to this fragment's onClick, and a view that is not found leaves the field
        // unchanged.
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
            // Static R.id field read with a null receiver; a missing name returns 0, so the field
            // is skipped.
            return R.id.class.getField(name).getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
