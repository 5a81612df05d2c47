/*
 * Shows a free-books page: a header with two GVViewPager carousels and a subject image sits above
 * a paged list of recommended books. onViewCreated inflates the header and, if the network check
 * passes, starts three header requests and the first page of the list. onRetry issues the same
 * requests after resetting the load state. Further pages come from the adapter's load-more hook,
 * and tapping a list item opens that book's detail screen.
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
import quavivex.android.yuedunovel.library.widget.GVViewPager;
import recycler.RecyclerAdapter;
import http.GetRequest;

public class FreeSubjectActivity extends BaseRecycleViewActivity implements
		RecyclerAdapter.LoadMoreListener, RecyclerAdapter.ItemClickListener {
	View headView;
	ImageView iv_classic_public;
    GVViewPager gvPager_Boy,gvPager_Gril;


	@Override
	protected View createActionBarView(Bundle savedInstanceState) {
		View view = mInflater.inflate(R.layout.base_actionbar_return, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText("免费");
		ImageView iv_return = (ImageView) view.findViewById(R.id.iv_return);
		// Back handling goes to FreeSubjectCloseListener rather than to the activity's own
		// onClick.
		iv_return.setOnClickListener(new FreeSubjectCloseListener(this));
		return view;
	}
	public static void start(Context context) {
		Intent intent = new Intent(context, FreeSubjectActivity.class);
		context.startActivity(intent);
	}

	private void initHeadView() {
		headView = mInflater.inflate(R.layout.itemlayout_limit_free, null);
		// The header is added to mAdapter, so the adapter must already exist when this runs.
		mAdapter.addHeaderView(headView);
		gvPager_Boy = (GVViewPager) headView
				.findViewById(R.id.gvvp_boy);
		gvPager_Gril = (GVViewPager) headView
				.findViewById(R.id.gvvp_girl);
		iv_classic_public = (ImageView) headView
				.findViewById(R.id.iv_classic_public);
	}

	@Override
	protected void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initHeadView();
		// Without network nothing is requested here, and onRetry becomes the path that loads the
		// data.
		if (checkNetwork()) {
			loadLimitPrices();
			loadRecommendBooks();
		}
	}

	@Override
	protected void onRetry() {
		if (checkNetwork()) {
			// Resets the load state to STATE_CONTENTS before issuing the same requests as
			// onViewCreated.
			setLoadState(STATE_CONTENTS);
			loadLimitPrices();
			loadRecommendBooks();
		}
	}

	@Override
	protected RecyclerAdapter createAdapter() {
		RecyclerAdapter adapter = new BookInfoAdapter();
		// Stored in mAdapter as well as returned, so initHeadView, onItemClick and the load-more
		// setup below can use it.
		mAdapter = adapter;
		adapter.setOnItemClickListener(this);
		// Load-more is opened with PAGE_SIZE, the same count that loadRecommendBooks sends.
		mAdapter.openLoadMore(PAGE_SIZE, true);
		adapter.setOnLoadMoreListener(this);

		return adapter;
	}

	@Override
	public void onLoadMore() {
		loadRecommendBooks();
	}

	/**
	 * 加载限免书籍及专题数据
	 */
	private void loadLimitPrices() {
		// The boy and girl requests differ only in module, 2 and 4, and each asks for 20 items
		// from start 0. The three requests run independently, with no order between their
		// callbacks. Each callback gets the Type from its TypeToken, which it uses to parse the
		// response.
		String BoyUrl = "http://203.0.113.10:8081/gdcdreader/limit/limitPrice/today/5?platformId=1&module=2&start=0&count=20";
		HttpClient.get(BoyUrl).execute(
				new FreeBoyBooksCallback(this,	new FreeBoyBooksTypeToken(this).getType()));
		String GilrUrl = "http://203.0.113.10:8081/gdcdreader/limit/limitPrice/today/5?platformId=1&module=4&start=0&count=20";
		HttpClient.get(GilrUrl).execute(
				new FreeGirlBooksCallback(this,	new FreeGirlBooksTypeToken(this).getType()));
		String url = "http://203.0.113.10:8081/gdcdreader/bookSubject/list/platform/1/module/5?start=0&count=5";
		HttpClient.get(url).execute(
				new ClassicSubjectCallback(this, new ClassicSubjectTypeToken(this).getType()));
	}

	/**
	 * 分页加载推荐书籍列表
	 */
	private void loadRecommendBooks() {

		String url = "http://203.0.113.10:8081/gdcdreader/bookRecommend/100002";
		((GetRequest) HttpClient.get(url)
				.addParam("start", "" + startCount)
				.addParam("count", "" + PAGE_SIZE))
				.execute(new FreeBooksPagingCallback(this, new FreeBooksTypeToken(this).getType()));

	}

	@Override
	public void onItemClick(View itemView, int position) {
		// The item is cast straight to BookInfo, and only its bookId is passed on.
		BookInfo bookInfo = (BookInfo) mAdapter.getItem(position);
		EbookInfoActivity.launch(mContext, bookInfo.bookId);
	}

}
