/*
 * Shows a paged list of books drawn from one of three server list endpoints. The endpoint is
 * chosen by an integer request type and an id carried in the launching Intent. open and
 * openWithSort write the extras, onInit reads them back, and createActionBarView picks the title
 * from them. The first load, onRetry and onLoadMore all go through loadBookList, which sends the
 * inherited startCount and PAGE_SIZE paging values and hands the reply to BookListPageCallback.
 * Only for type 1 with id "100001" does a second request for a fixed recommendation list also go
 * out, parsed through BookListCallback.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Type;

import app.bookstore.ui.BookInfoAdapter;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.widget.GVViewPager;
import recycler.RecyclerAdapter;
import recycler.RecyclerAdapter.ItemClickListener;
import recycler.RecyclerAdapter.LoadMoreListener;
import http.HttpError;

public class BookListActivity extends BaseRecycleViewActivity implements LoadMoreListener, ItemClickListener {
    /**
     * Extra keys shared by open, openWithSort and onInit; a key changed in one place must match
     * the others.
     */
    public static String REQUEST_TYPE = "REQUEST_TYPE";//类型
    public static String REQUEST_ID = "REQUEST_ID";//请求id
    public static String SORT_NAME = "SORT_NAME";

    GVViewPager gvPager;
    View headView;
    private int mType;
    private String mRequestId;
    private String mSortName;

    /**
     * Sends no SORT_NAME, so mSortName stays null and only the two fixed type-1 ids get a title.
     */
    public static void open(Context context, int requestType, String requestID) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra(REQUEST_TYPE, requestType);
        intent.putExtra(REQUEST_ID, requestID);
        context.startActivity(intent);
    }

    public static void openWithSort(Context context, int requestType, String requestID, String sortName) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra(REQUEST_TYPE, requestType);
        intent.putExtra(REQUEST_ID, requestID);
        intent.putExtra(SORT_NAME, sortName);
        context.startActivity(intent);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // A missing type reads as 0, which matches none of the three endpoint branches in
        // loadBookList.
        mType = getIntent().getIntExtra(REQUEST_TYPE, 0);
        mRequestId = getIntent().getStringExtra(REQUEST_ID);
        mSortName = getIntent().getStringExtra(SORT_NAME);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View actionbar = mInflater.inflate(R.layout.base_actionbar_return, null);
        TextView tv_ac_title = (TextView)actionbar.findViewById(R.id.tv_title);
        // Title rule: type 1 with id "100001" or "100003" gets a fixed title, and every other case
        // shows the sort name passed through openWithSort.
        if (mType == 1 && mRequestId.equals("100001")){
           tv_ac_title.setText("爽文");
        }else if(mType == 1 && mRequestId.equals("100003")){
            tv_ac_title.setText("完本");
        }else {
            tv_ac_title.setText(mSortName);
        }
        ImageView iv_ac_return = (ImageView)actionbar.findViewById(R.id.iv_return);
        iv_ac_return.setOnClickListener(new BookListCloseListener(this));
        return actionbar;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        initHeadView();
        // The header is inflated before this check, so its views exist even when no request is
        // sent.
        if(!checkNetwork()){
            return;
        }
        loadBookList(mType, mRequestId);
        // Only this one type and id pair also loads the recommendation list; the same condition is
        // repeated in onRetry.
        if (mType == 1 && mRequestId.equals("100001")){
            loadRecommendBooks();
        }
    }

    @Override
    protected void onRetry() {
        if(!checkNetwork()){
            return;
        }
        // Switches back to the content state before re-sending the same requests as the first
        // load.
        setLoadState(STATE_CONTENTS);
        loadBookList(mType, mRequestId);
        if (mType == 1 && mRequestId.equals("100001")){
            loadRecommendBooks();
        }
    }

    private void initHeadView() {
        headView = mInflater.inflate(R.layout.itemlayout_shuangwen_recommend, null);
        gvPager = (GVViewPager) headView.findViewById(R.id.gvvp_everyone_look);
    }

    @Override
    public void onItemClick(View v, int position) {
        // Assumes every adapter item is a BookInfo, which holds because the adapter is a
        // BookInfoAdapter.
        BookInfo bookInfo = (BookInfo) mAdapter.getItem(position);
        EbookInfoActivity.launch(mContext, bookInfo.bookId);
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        mAdapter = new BookInfoAdapter();
        mAdapter.setOnItemClickListener(this);
        // Turns on paging with PAGE_SIZE, so the adapter calls onLoadMore once it is registered on
        // the next line.
        mAdapter.openLoadMore(PAGE_SIZE, true);
        mAdapter.setOnLoadMoreListener(this);
        return mAdapter;
    }

    @Override
    public void onLoadMore() {
        // Repeats the original type and id; the page offset comes from startCount, not from an
        // argument.
        loadBookList(mType, mRequestId);
    }

    private void loadRecommendBooks() {
        // Always asks for the first 20 entries, so this list does not page with startCount.
        String url = "http://203.0.113.10:8081/gdcdreader/bookRecommend/100079";
        HttpError request = HttpClient.get(url);
        request.addParam("start", "0");
        request.addParam("count", "20");

        BookListTypeToken2 typeToken2 = new BookListTypeToken2(this);
        Type type = typeToken2.getType();
        BookListCallback listTypeCallback = new BookListCallback(this, type);
        request.execute(listTypeCallback);

    }

    /**
     * The parameter mType hides the field of the same name. For type 3 with id "7", the id goes
     * between the tagId and bookList path segments.
     */
    private void loadBookList(int mType, String id) {
        String url = "";
        if (mType == 1) {
            url = "http://203.0.113.10:8081/gdcdreader/bookRecommend/" + id;
        } else if (mType == 2) {
            url = "http://203.0.113.10:8081/gdcdreader/book/type/booklist/" + id;
        } else if (mType == 3) {
            url = "http://203.0.113.10:8081/gdcdreader/bookTag/tagId/" + id + "/bookList";
        }

        HttpError request = HttpClient.get(url);
        // Offset and page size are sent as strings built by concatenation.
        request.addParam("start", startCount + "");
        request.addParam("count", PAGE_SIZE + "");//每页数量

        //监听回调
        RecommendTypeToken typeToken = new RecommendTypeToken(this);
        Type type = typeToken.getType();
        BookListPageCallback listTypeCallback = new BookListPageCallback(this, type);
        request.execute(listTypeCallback);
    }

}
