/*
 * Shows one subject's books as a paged list. The subject id arrives in the launching intent. Each
 * page is requested from the subject endpoint using the base class's startCount and PAGE_SIZE, and
 * the reply is parsed as BookSubjectInfo inside SubjectDetailCallback. The first page is requested
 * once the view exists and the network check passes. Later pages come from the adapter's load-more
 * hook, and retry resets the load state before asking again. Tapping a book opens its detail page
 * by bookId.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bookstore.ui.BookInfoAdapter;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.BookSubjectInfo;
import recycler.RecyclerAdapter;

/**
 * 专题详情：专题的图片和简介作为列表头，下面分页显示专题中的书籍
 */
public class SubjectDetailListActivity extends BaseRecycleViewActivity implements
        RecyclerAdapter.LoadMoreListener, RecyclerAdapter.ItemClickListener {
    /**
     * openSubjectDetail writes this extra key and onInit reads it back, so both must use this same
     * constant.
     */
    public static final String SUBJECT_ID = "subjectId";

    TextView title;
    View headView;
    ImageView iv_subject;
    TextView tv_suject_des;
    private String subjectId;

    public static void openSubjectDetail(Context context, String subjectId) {
        Intent intent = new Intent(context, SubjectDetailListActivity.class);
        intent.putExtra(SUBJECT_ID, subjectId);
        context.startActivity(intent);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The id is read before any view is built, so every loadSubjectBooks call has it; if the
        // extra is missing, subjectId is null and string concatenation puts the text "null" into
        // the path.
        subjectId = getIntent().getStringExtra(SUBJECT_ID);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_return, null);
        title = (TextView) view.findViewById(R.id.tv_title);
        view.findViewById(R.id.iv_return).setOnClickListener(new SubjectDetailCloseListener(this));
        return view;
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        mAdapter = new BookInfoAdapter();
        mAdapter.setOnItemClickListener(this);
        // Paging is set up with the same PAGE_SIZE that loadSubjectBooks sends as count, so the
        // adapter and the request agree on page length.
        mAdapter.openLoadMore(PAGE_SIZE, true);
        mAdapter.setOnLoadMoreListener(this);
        return mAdapter;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        headView = mInflater.inflate(R.layout.itemlayout_subject_head, mRecycleView, false);
        iv_subject = (ImageView) headView.findViewById(R.id.iv_subject);
        tv_suject_des = (TextView) headView.findViewById(R.id.tv_suject_des);
        // Without network nothing is requested here; the first request then comes from onRetry.
        if (checkNetwork()) {
            loadSubjectBooks();
        }
    }

    @Override
    protected void onRetry() {
        if (checkNetwork()) {
            // Switches back to the contents state before the request is sent again.
            setLoadState(STATE_CONTENTS);
            loadSubjectBooks();
        }
    }

    @Override
    public void onLoadMore() {
        loadSubjectBooks();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The item is cast to BookInfo, which matches the BookInfoAdapter built in createAdapter.
        BookInfo bookInfo = (BookInfo) mAdapter.getItem(position);
        EbookInfoActivity.launch(mContext, bookInfo.bookId);
    }

    private void loadSubjectBooks() {
        // startCount and PAGE_SIZE become the start and count parameters; for example, start 20
        // with count 10 asks for items 20 to 29.
        HttpClient.get("http://203.0.113.10:8081/gdcdreader/bookSubject/" + subjectId)
                .addParam("start", String.valueOf(startCount))
                .addParam("count", String.valueOf(PAGE_SIZE))
                .execute(new SubjectDetailCallback(this, BookSubjectInfo.class));
    }
}
