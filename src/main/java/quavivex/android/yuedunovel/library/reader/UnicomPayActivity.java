/*
 * onCreate reads the extras, hides both the web page and the buy view, and starts
 * UnicomAccessTokenTask on a new thread. The task classes share the fields mAccessToken,
 * mActionType and mCurPageType and call back into the package-private methods here. checkBindState
 * and openPage also hand their work to new threads, so a task must get back onto the UI thread
 * before it touches a view. Pressing back on a visible bind page queries the binding again instead
 * of leaving.
 */
package quavivex.android.yuedunovel.library.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import app.io.AppConfig;
import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;

/**
 * 联通书籍的订购页：取得联通令牌后先查询这本书是否已订购，已订购则直接打开章节；
 * 否则显示订购按钮，订购前须绑定手机号（绑定页为联通的网页）。
 * 订购成功打开新的阅读页并返回 RESULT_OK，调用的阅读页随之关闭。
 */
public class UnicomPayActivity extends Activity {
	private static final String EXTRA_BOOK = "extra_book";
	private static final String EXTRA_CHAPTER_NAME = "extra_chapter_name";
	private static final String EXTRA_CHAPTER_SEQUENCE = "extra_chapter_sequence";
	private static final String EXTRA_CHAPTER_ID = "extra_chapter_id";
	private static final String EXTRA_VOLUME_ID = "extra_volume_id";
	private static final String EXTRA_ORDER_TYPE = "extra_order_type";

	ReaderBookInfo mBook;
	/** 联通接口的令牌，由 UnicomAccessTokenTask 取得 */
	String mAccessToken;
	/** 取得令牌后的动作：1 直接打开绑定页，其他为查询订购记录 */
	int mActionType;
	/** 当前显示的网页：1 绑定页 */
	int mCurPageType;
	View mBuyActionView;
	private WebView mPageView;
	private String mChapterSequence;
	/** 订购的内容类型，作为 lock_type 交给联通 */
	private int mOrderType;

	/**
	 * The caller gets RESULT_OK only through purchaseByOrder, with its requestCode returned
	 * unchanged.
	 */
	public static void startPageForResult(Activity activity, ReaderBookInfo book, String chapterName, String chapterSequence,
			String chapterId, String volumeId, int orderType, int requestCode) {
		Intent intent = new Intent(activity, UnicomPayActivity.class);
		intent.putExtra(EXTRA_BOOK, book);
		intent.putExtra(EXTRA_CHAPTER_NAME, chapterName);
		intent.putExtra(EXTRA_CHAPTER_SEQUENCE, chapterSequence);
		intent.putExtra(EXTRA_CHAPTER_ID, chapterId);
		intent.putExtra(EXTRA_VOLUME_ID, volumeId);
		intent.putExtra(EXTRA_ORDER_TYPE, orderType);
		activity.startActivityForResult(intent, requestCode);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mBook = (ReaderBookInfo) intent.getSerializableExtra(EXTRA_BOOK);
		// Without the book there is nothing to order, so the activity closes at once.
		if (mBook == null) {
			finish();
			return;
		}
		mChapterSequence = intent.getStringExtra(EXTRA_CHAPTER_SEQUENCE);
		// The order type defaults to 1 when the extra is missing.
		mOrderType = intent.getIntExtra(EXTRA_ORDER_TYPE, 1);
		setContentView(R.layout.activity_unicom_pay);
		((TextView) findViewById(R.id.tv_unicom_title)).setText(mBook.getBookName() + "  " + intent.getStringExtra(EXTRA_CHAPTER_NAME));
		mPageView = (WebView) findViewById(R.id.wv_unicom_page);
		// JavaScript is on for the bind page loaded here. A plain WebViewClient keeps links inside
		// this view instead of handing them to a browser.
		mPageView.getSettings().setJavaScriptEnabled(true);
		mPageView.setWebViewClient(new WebViewClient());
		// The page and the buy view stay hidden until a task decides which one to show.
		mPageView.setVisibility(View.GONE);
		mBuyActionView = findViewById(R.id.tv_unicom_buy);
		mBuyActionView.setVisibility(View.GONE);
		mBuyActionView.setOnClickListener(new UnicomBuyClickListener(this));
		findViewById(R.id.tv_unicom_cancel).setOnClickListener(new UnicomPayCancelListener(this));
		new Thread(new UnicomAccessTokenTask(this)).start();
	}

	final String getUserIdOrGuest() {
		String userId = UserManager.getInstance().getUserId();
		// This fixed id stands in whenever no user is logged in.
		return TextUtils.isEmpty(userId) ? "000000" : userId;
	}

	/** 查询这本书的订购记录（连续订购状态），在后台线程运行 */
	final void fetchPurchaseHistory() {
		new UnicomSeriesPayStateTask(this).run();
	}

	/** 查询手机号的绑定状态，已绑定则订购，否则打开绑定页 */
	final void checkBindState() {
		// The button is hidden first, so it cannot be tapped again while the query runs.
		mBuyActionView.setVisibility(View.GONE);
		new Thread(new UnicomBindStateTask(this)).start();
	}

	/**
	 * 打开一页：0 为订购，向联通订购这本书
	 */
	final void openPage(int pageType) {
		// onBackPressed reads mCurPageType to decide whether back re-checks the binding, so it is
		// stored before the work starts.
		mCurPageType = pageType;
		mPageView.setVisibility(View.GONE);
		// mOrderType goes to the task as the content type being ordered.
		new Thread(new UnicomSeriesPayTask(this, mOrderType)).start();
	}

	final void showPage(View pageView, String url) {
		// pageView must be a WebView; getPageView returns the one to pass.
		pageView.setVisibility(View.VISIBLE);
		((WebView) pageView).loadUrl(url);
	}

	final View getPageView() {
		return mPageView;
	}

	/** 联通的手机号绑定页 */
	final String buildBindUrl() {
		// The token is placed in the query string, so UnicomAccessTokenTask must have set
		// mAccessToken before this is called; otherwise the URL carries null.
		return AppConfig.SdkConfig.SERVER_URL + "/rest/apiread/user/bind/" + AppConfig.SdkConfig.CLIENT_TYPE
				+ "?clientid=" + AppConfig.SdkConfig.APP_ID + "&access_token=" + mAccessToken;
	}

	/** 已订购：从所选章节重新打开阅读页 */
	final void purchaseByOrder() {
		Toast.makeText(this, "订购成功", Toast.LENGTH_SHORT).show();
		// The sequence counts from 1: "5" gives chapter index 4. An empty or missing sequence
		// gives -1.
		int chapterIndex = TextUtils.isEmpty(mChapterSequence) ? -1 : Integer.parseInt(mChapterSequence) - 1;
		ReaderActivity.start(this, mBook, chapterIndex);
		// RESULT_OK lets the calling reader page close, since a new one has just been started.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		// 从绑定页返回时重新查询绑定状态
		if (mCurPageType == 1 && mPageView.getVisibility() == View.VISIBLE) {
			// Resetting the page type to 0 before re-checking makes the next back press leave the
			// activity.
			mCurPageType = 0;
			mPageView.setVisibility(View.GONE);
			checkBindState();
			return;
		}
		super.onBackPressed();
	}
}
