/*
 * Lists the current user's comments in a recycler view, requested a page at a time from
 * MY_COMMENTS_URL with the user id appended. The base class provides startCount, PAGE_SIZE and the
 * load states. The first load, every retry and every load-more call all go through loadComments,
 * whose MyCommentsCallback receives each page parsed as List<UserComments>. Tapping a row opens
 * CommentDetailActivity for that entry's bookComment.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import http.HttpClient;
import app.io.AppConfig;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.UserComments;
import recycler.RecyclerAdapter;

/**
 * 我的评论: the user's comments with their books, page by page; a row opens the comment detail.
 */
public class MyCommentsActivity extends BaseRecycleViewActivity implements RecyclerAdapter.LoadMoreListener, RecyclerAdapter.ItemClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCommentsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_all, null);
        view.findViewById(R.id.iv_return).setOnClickListener(this);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("我的评论");
        return view;
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        mAdapter = new MyCommentsAdapter(this, R.layout.itemlayout_my_comments, null);
        mAdapter.setOnItemClickListener(this);
        // The adapter is given PAGE_SIZE, the same count that loadComments asks the server for on
        // each page.
        mAdapter.openLoadMore(PAGE_SIZE, true);
        mAdapter.setOnLoadMoreListener(this);
        return mAdapter;
    }

    @Override
    protected void onViewCreated(View contentView, Bundle savedInstanceState) {
        // No request is sent while offline; checkNetwork decides, and onRetry tries the same load
        // again later.
        if (checkNetwork()) {
            loadComments();
        }
    }

    @Override
    protected void onRetry() {
        if (checkNetwork()) {
            setLoadState(STATE_CONTENTS);
            loadComments();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        UserComments item = (UserComments) mAdapter.getItem(position);
        // Only the entry's bookComment is passed on, not the whole UserComments item.
        CommentDetailActivity.start(mContext, item.bookComment);
    }

    @Override
    public void onLoadMore() {
        loadComments();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return) {
            finish();
        }
    }

    private void loadComments() {
        MyCommentsCallback callback = new MyCommentsCallback(this, new MyCommentsTypeToken(this).getType());
        // start carries the inherited startCount offset and count carries PAGE_SIZE, so this one
        // method serves the first page, retries and every later page.
        HttpClient.get(AppConfig.ApiUrls.MY_COMMENTS_URL + getCurrentUserId())
                .addParam("start", String.valueOf(startCount))
                .addParam("count", String.valueOf(PAGE_SIZE))
                .execute(callback);
    }
}
