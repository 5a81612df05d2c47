/*
 * Activity base that wraps the subclass layout in a pull-to-refresh layout around a
 * NestedScrollView and offers a lazily created LoadingDialog. createBodyView inflates the shared
 * refresh layout, configures refreshing, then inflates getLayoutResId into the scroll view.
 * Refreshing starts disabled, and onRefresh does nothing until a subclass enables and overrides
 * it.
 */
package quavivex.android.yuedunovel.library.base;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import reader.dialog.LoadingDialog;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.widget.refreshlayout.RecyclerRefreshLayout;

public abstract class BaseRefreshActivity extends BaseActivity implements
        RecyclerRefreshLayout.OnRefreshListener {

    protected LoadingDialog mProgressDialog;

    public RecyclerRefreshLayout mSwipeLayout;
    public NestedScrollView sv_root;

    @Override
    protected View createBodyView(ViewGroup parent, Bundle savedInstanceState) {
        View root = mInflater.inflate(R.layout.activity_refresh_base_lib, parent, false);
        mSwipeLayout = (RecyclerRefreshLayout) root.findViewById(R.id.refresh);
        sv_root = (NestedScrollView) root.findViewById(R.id.sv_root);
        initRefreshLayout();
        View content = createContentView(sv_root, savedInstanceState);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        sv_root.addView(content,lp);
        return root;
    }

    protected View createContentView(ViewGroup parent, Bundle savedInstanceState) {
        View rootView = mInflater.inflate(getLayoutResId(), parent, false);
        return rootView;
    }

    protected abstract int getLayoutResId();

    protected void initRefreshLayout() {
        if (mSwipeLayout != null) {
            // Registers this activity as the refresh listener but leaves pull-to-refresh off until
            // setRefreshEnabled(true) is called.
            mSwipeLayout.setNestedScrollingEnabled(true);
            mSwipeLayout.setOnRefreshListener(this);
            setRefreshEnabled(false);
        }
    }

    protected void setRefreshEnabled(boolean enabled) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setEnabled(enabled);
            // When enabled, an ActivityOffsetListener is attached to the activity's abl_main app
            // bar, if the layout has one.
            if (mSwipeLayout.isEnabled()) {
                AppBarLayout abl_main = (AppBarLayout) mContext.findViewById(R.id.abl_main);
                if (abl_main != null) {
                    abl_main.addOnOffsetChangedListener(new ActivityOffsetListener(this));
                }
            }
        }
    }


    public void showProgress() {
        // The dialog is created on first use and reused after that; show is skipped while it is
        // already visible.
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(mContext);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing when the dialog was never created or is already hidden, so callbacks may
        // call it after every request.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the activity is destroyed.
        hideProgress();
    }

    @Override
    public void onRefresh() {
    }
}
