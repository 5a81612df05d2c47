/*
 * Search screen that first shows a panel of hot search words and, once a search runs, swaps it for
 * a paged list of matching books. searchBooks requests PAGE_SIZE results starting at startCount
 * for the current keyword, and it also serves as the adapter's load-more action;
 * SearchResultCallback receives the response. Tapping a result opens that book's details by
 * bookId.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.bookstore.ui.BookInfoAdapter;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.base.FieldSetting;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.SearchResultBean;
import quavivex.android.yuedunovel.library.widget.FlowLayout;
import recycler.RecyclerAdapter;

public class SearchActivity extends BaseRecycleViewActivity implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.ItemClickListener {
    @FieldSetting
    RecyclerView rv_base;
    @FieldSetting
    FlowLayout fl_hot_search;
    String keyword;
    EditText et_search_word;
    @FieldSetting
    private TextView tv_search_hot;
    View totalView;

    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, SearchActivity.class));
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View actionbarView = mInflater.inflate(R.layout.actionbar_search, null);
        et_search_word = (EditText) actionbarView.findViewById(R.id.et_search_word);
        TextView tv_cancel = (TextView) actionbarView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new SearchActivityCloseListener(this));
        ((EditText) actionbarView.findViewById(R.id.et_search_word)).setOnEditorActionListener(new SearchActivityEditorListener(this));
        return actionbarView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        mAdapter = new BookInfoAdapter();
        mAdapter.setOnItemClickListener((RecyclerAdapter.ItemClickListener) this);
        // Load-more uses PAGE_SIZE, the same count searchBooks requests, and calls back into
        // onLoadMore, which fetches the next page.
        mAdapter.openLoadMore(PAGE_SIZE, true);
        mAdapter.setOnLoadMoreListener((RecyclerAdapter.LoadMoreListener) this);
        return mAdapter;
    }

    /**
     * Sends whatever keyword and startCount hold at call time; neither is changed here, so callers
     * must set them before a new search or the next page.
     */
    final void searchBooks() {
        fl_hot_search.setVisibility(View.GONE);
        tv_search_hot.setVisibility(View.GONE);
        rv_base.setVisibility(View.VISIBLE);
        SearchResultCallback searchResultCallback = new SearchResultCallback(this, SearchResultBean.class);
        HttpClient.get("http://203.0.113.1:8081/gdcdreader/search/bookstotal")
                .addParam("field", "all")
                .addParam("word", keyword)
                .addParam("start", "" + startCount)
                .addParam("count", "" + PAGE_SIZE)
                .addParam("userId", getCurrentUserId() == null ? "" : getCurrentUserId())
                .addParam("platformId", "1")
                .execute(searchResultCallback);
    }

    private void loadHotWords() {
        rv_base.setVisibility(View.GONE);
        tv_search_hot.setVisibility(View.VISIBLE);
        fl_hot_search.setVisibility(View.VISIBLE);
        // The callback gets a Type from SearchBeanTypeToken rather than a Class, which is the form
        // searchBooks passes to its callback.
        SearchHotWordsCallback callback = new SearchHotWordsCallback(this, new SearchBeanTypeToken(this).getType());
        // The hot-word request is fixed at the first ten words, with start and count set in the
        // request itself.
        HttpClient.get("http://203.0.113.1:8081/gdcdreader/search/hotwords?sourceType=0&searchType=0&start=0&count=10")
                .execute(callback);
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The screen opens on hot words, and the result list stays hidden until searchBooks runs.
        loadHotWords();
    }

    @Override
    public void onClick(View v) {
        showToast("suos");
    }

    @Override
    public void onLoadMore() {
        searchBooks();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The adapter's items are cast to BookInfo, and only bookId is passed on to the detail
        // screen.
        BookInfo bookInfo = (BookInfo) mAdapter.getItem(position);
        EbookInfoActivity.launch(mContext, bookInfo.bookId);
    }
}
