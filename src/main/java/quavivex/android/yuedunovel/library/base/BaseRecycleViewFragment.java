/*
 * Fragment base for a paged RecyclerView screen with its own LoadingView overlay. onCreateView
 * inflates the layout, sets up the refresh layout, finds the list and the LoadingView, installs
 * the layout manager and the subclass adapter, then calls onContentViewReady with the root view.
 * setLoadState switches between the list and the LoadingView's no-network, timeout, empty and
 * loading modes, and startCount is the paging offset that callers advance by PAGE_SIZE.
 */
package quavivex.android.yuedunovel.library.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.io.NetworkUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.widget.LoadingView;
import quavivex.android.yuedunovel.library.widget.refreshlayout.RecyclerRefreshLayout;

public abstract class BaseRecycleViewFragment extends BaseRefreshFragment {

    protected static final int STATE_CONTENTS = 0;
    protected static final int STATE_NO_NETWORK = 1;
    protected static final int STATE_TIMEOUT = 2;
    /**
     * Page size is fixed at 10 for all subclasses, unlike the assignable instance field in
     * BaseRecycleViewActivity.
     */
    protected final static int PAGE_SIZE = 10;
    protected static final int STATE_EMPTY = 3;
    protected static final int STATE_INIT = 4;
    public int startCount = 0;

    protected RecyclerView mRecycleView;
    public recycler.RecyclerAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;
    public LoadingView lv_base;
    /**
     * -1 matches no state, so the first setLoadState call always takes effect.
     */
    protected int loadState = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Overrides BaseFragment.onCreateView without calling it, so FieldSetting injection does
        // not run for this fragment; the layout must provide rv_base and lv_base.
        View view = mInflater.inflate(getLayoutResId(), container, false);
        mSwipeLayout = (RecyclerRefreshLayout) view.findViewById(R.id.refresh);
        setupRefreshLayout();
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv_base);
        lv_base = (LoadingView) view.findViewById(R.id.lv_base);
        lv_base.setOnClickListener(new RetryFragmentClickListener(this));
        mLayoutManager = createLayoutManager();
        mRecycleView.setLayoutManager(mLayoutManager);
        mAdapter = createAdapter();
        mRecycleView.setAdapter(mAdapter);
        onContentViewReady(view);
        return view;
    }


    protected abstract recycler.RecyclerAdapter createAdapter();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_recyclerview_lib;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        return lm;
    }

    protected boolean checkNetwork() {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // Returns false and shows the no-network state when the device reports no connection.
            setLoadState(BaseRecycleViewFragment.STATE_NO_NETWORK);
            return false;
        } else {
            return true;
        }
    }

    public void setLoadState(int state) {
        // Calling again with the current state does nothing; for example, a retry that ends in a
        // timeout after an earlier timeout leaves the view as it is.
        if (this.loadState == state) {
            return;
        }
        this.loadState = state;
        switch (state) {
            case STATE_NO_NETWORK:
                mRecycleView.setVisibility(View.GONE);
                lv_base.setVisibility(View.VISIBLE);
                lv_base.showNoNetwork();
                break;
            case STATE_TIMEOUT:
                mRecycleView.setVisibility(View.GONE);
                lv_base.setVisibility(View.VISIBLE);
                lv_base.showTimeout();
                break;
            case STATE_EMPTY:
                mRecycleView.setVisibility(View.GONE);
                lv_base.setVisibility(View.VISIBLE);
                lv_base.showEmpty();
                break;
            // Unlike the other overlay states, this one keeps the list visible underneath while
            // the loading indicator shows.
            case STATE_INIT:
                mRecycleView.setVisibility(View.VISIBLE);
                lv_base.setVisibility(View.VISIBLE);
                lv_base.showLoading();
                break;
            case STATE_CONTENTS:
            // Any unrecognised value falls back to showing the list.
            default:
                mRecycleView.setVisibility(View.VISIBLE);
                lv_base.setVisibility(View.GONE);
                break;
        }
    }

    protected void onPrepareViews() {

    }

    public boolean isNetworkException(Exception e) {
        // Only timeouts and connect failures count; null and any other exception return false.
        if (e instanceof SocketTimeoutException
                || e instanceof ConnectException) {
            return true;
        }
        return false;
    }
}
