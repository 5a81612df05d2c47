/*
 * Refreshable activity whose body is a RecyclerView list. It replaces BaseRefreshActivity's
 * scroll-view body with its own layout, wires up the refresh layout, and asks subclasses for the
 * adapter, defaulting to a vertical linear layout and no action bar view. startCount and PAGE_SIZE
 * hold the paging offset that the callbacks advance.
 */
package quavivex.android.yuedunovel.library.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.widget.refreshlayout.RecyclerRefreshLayout;

public abstract class BaseRecycleViewActivity extends BaseRefreshActivity {
    public int startCount = 0;
    public int PAGE_SIZE = 10;

    public RecyclerView mRecycleView;
    public recycler.RecyclerAdapter mAdapter;
    protected RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected View createBodyView(ViewGroup parent, Bundle savedInstanceState) {
        // Does not call the parent createBodyView, so sv_root stays null here; the layout must
        // contain the refresh and rv_base ids.
        View view = mInflater.inflate(getLayoutResId(), parent, false);
        mSwipeLayout = (RecyclerRefreshLayout) view.findViewById(R.id.refresh);
        initRefreshLayout();
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv_base);
        mLayoutManager = createLayoutManager();
        mRecycleView.setLayoutManager(mLayoutManager);
        mAdapter = createAdapter();
        mRecycleView.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_recycleview_lib;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        return lm;
    }

    protected abstract recycler.RecyclerAdapter createAdapter();

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        return null;
    }
}
