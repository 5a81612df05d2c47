/*
 * Shows book categories in a three-column staggered grid with section headers, and opens a book
 * list filtered by category when a category cell is tapped. Categories and up to eight tags come
 * from two endpoints, each parsed by its own callback and type token. Both fetches run together,
 * and only when checkNetwork() returns true: on view creation, in onPrepareViews and on
 * pull-to-refresh. onContentViewReady inflates a footer view and finds the tag LabelLayout inside
 * it.
 */
package quavivex.android.yuedunovel.library.fragment;

import http.HttpClient;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import app.bookstore.ui.MallSortAdapter;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.BookListActivity;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewFragment;
import quavivex.android.yuedunovel.library.bean.MallSortSection;
import quavivex.android.yuedunovel.library.bean.SortBean;
import quavivex.android.yuedunovel.library.widget.LabelLayout;

/**
 * 说明：分类
 */
public class MallSortFragment extends BaseRecycleViewFragment implements recycler.RecyclerAdapter.ItemClickListener {

    /**
     * Found inside the footer in onContentViewReady, so it stays null until that method runs.
     */
    LabelLayout ll_bookLabel;

    @Override
    protected recycler.RecyclerAdapter createAdapter() {
        // Two layouts are passed: one for category cells and one for section headers.
        mAdapter = new MallSortAdapter(R.layout.itemlayout_sort_body, R.layout.itemlayout_sort_head);
        // Registers this fragment as the item click listener handled in onItemClick(View, int).
        mAdapter.setOnItemClickListener(this);
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Three columns that stack downward.
        return new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRefreshEnabled(true);
        if(checkNetwork()){
            loadSortTypes();
            loadTags();
        }
    }

    @Override
    protected void onPrepareViews() {
        if(checkNetwork()){
            // Before fetching, the load state is reset to STATE_INIT, while onRefresh keeps
            // STATE_CONTENTS and sets isRefresh instead.
            setLoadState(STATE_INIT);
            loadSortTypes();
            loadTags();
        }
    }

    @Override
    public void onRefresh() {
        if(checkNetwork()){
            isRefresh = true;
            setLoadState(STATE_CONTENTS);
            loadSortTypes();
            loadTags();
        }
    }

    View footer;
    @Override
    protected void onContentViewReady(View view) {
        // With attachToRoot set to false, the footer takes layout params from the root view but is
        // not added to it.
        footer=mInflater.inflate(R.layout.fragment_mallsort_footer,(ViewGroup)view,false);
        ll_bookLabel=(LabelLayout) footer.findViewById(R.id.ll_bookLabel);

    }
    @Override
    public void onItemClick(View itemView, int position) {
        // Only clicks whose view id is rl_item_root are acted on.
        if (itemView.getId() == R.id.rl_item_root) {
            MallSortSection section= (MallSortSection) mAdapter.getItem(position);
            // Each section item holds a SortBean in t. Cells flagged isempty do nothing. Any other
            // cell opens the book list in mode 2 with that category's id and name.
            if(!((SortBean)section.t).isempty)
                BookListActivity.openWithSort(mContext, 2,((SortBean)section.t).id,((SortBean)section.t).name);
        }
    }
    /**
     * 加载分类信息
     */
    private void loadSortTypes() {
        HttpClient.get("http://203.0.113.10:8081/reader/book/type/list/1").execute(new MallSortCallback(this, new MallSortTypeToken(this).getType()));
    }
     private void loadTags() {
         MallSortTagCallback callback = new MallSortTagCallback(this, new BookTagTypeToken(this).getType());
         // start=0 and count=8 request the first eight tags.
         HttpClient.get("http://203.0.113.10:8081/reader/bookTag/queryList?start=0&count=8").execute(callback);
     }
}
