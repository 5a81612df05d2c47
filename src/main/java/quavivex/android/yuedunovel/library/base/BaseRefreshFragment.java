/*
 * Builds a fragment screen that wraps a subclass's layout inside a scroll view under a
 * pull-to-refresh layout, and offers a shared progress dialog. onCreateView inflates the shell,
 * places the content, binds its views, configures refreshing and then calls onContentViewReady.
 * Refreshing starts disabled, and subclasses turn it on and override onRefresh.
 */
package quavivex.android.yuedunovel.library.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.widget.refreshlayout.RecyclerRefreshLayout;

/**
 * 下拉刷新Fragment的基类
 */
public abstract class BaseRefreshFragment extends BaseFragment implements RecyclerRefreshLayout.OnRefreshListener {
    /**
     * While true, showProgressDialog shows nothing, so the refresh indicator is not doubled by a
     * dialog.
     */
    public boolean isRefresh;
    protected ProgressDialog mProgressDialog;
    private NestedScrollView sv_root;
    public RecyclerRefreshLayout mSwipeLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.activity_refresh_base_lib, container, false);
        mSwipeLayout = (RecyclerRefreshLayout) view.findViewById(R.id.refresh);
        sv_root = (NestedScrollView) view.findViewById(R.id.sv_root);
        // The subclass layout from getLayoutResId fills the scroll view (match parent in both
        // directions).
        View mContentView = mInflater.inflate(getLayoutResId(), container, false);
        RelativeLayout.LayoutParams sv_rootLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sv_root.addView(mContentView, sv_rootLayoutParams);
        // Views are bound before the refresh setup and before the hook, so both can already use
        // them.
        injectViews(mContentView);
        setupRefreshLayout();
        onContentViewReady(view);
        return view;
    }

    /**
     * 加载xml布局完成后调用
     */
    protected void onContentViewReady(View view){

    }

    protected void setupRefreshLayout() {
        if (mSwipeLayout != null) {
            mSwipeLayout.setNestedScrollingEnabled(true);
            mSwipeLayout.setOnRefreshListener(this);
            // Refreshing stays off until a subclass calls setRefreshEnabled(true).
            setRefreshEnabled(false);//默认关闭下拉刷新
        }
    }

    protected void setRefreshEnabled(boolean isEnable) {
        if (mSwipeLayout != null) {
            mSwipeLayout.setEnabled(isEnable);
            // The offset listener is only added when enabling worked and a view with id abl_main
            // is found through mContext.
            if (mSwipeLayout.isEnabled()) {
                AppBarLayout appBarLayout = (AppBarLayout) mContext.findViewById(R.id.abl_main);
                if (appBarLayout != null) {
                    appBarLayout.addOnOffsetChangedListener(new FragmentOffsetListener(this));
                }
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    protected void showProgressDialog() {
        // The dialog is created lazily on first use and then reused.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        if (!mProgressDialog.isShowing() && !isRefresh) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing so it does not stay open after the fragment is
        // destroyed.
        dismissProgressDialog();
    }
}
