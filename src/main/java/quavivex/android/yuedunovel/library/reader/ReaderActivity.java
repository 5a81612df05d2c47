/*
 * Runs the book reading screen, with touch, key, menu, speech and paid-chapter handling built
 * around a ReadView. The static start helpers put the book, the requested chapter and page, and
 * the isFromBookDetail flag into the intent, and onCreate reads them back. onCreate then asks for
 * VIP status, pulls digests, starts BookLoadTask on its own thread, prepares speech and registers
 * the purchase and login receivers. The touch and key handlers read isInit before they act, and
 * setupViews and createCatalogView are separate hooks that need the loaded read view. Paid
 * chapters go through checkChapterAccess, which ends in a dialog, an external pay screen, or a
 * buyWithYuebi or buyChapters post.
 */
package quavivex.android.yuedunovel.library.reader;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quavivex.android.thirdparty.ThirdShareActivity;

import java.util.ArrayList;
import java.util.List;

import app.bookmark2.BookmarkManager;
import app.catalog.CatalogItem;
import app.catalog.CatalogItemImpl;
import app.io.Logger;
import reader.dialog.ChapterBuyDialog;
import reader.dialog.LoadingDialog;
import reader.dialog.ReaderBuyDialog;
import reader.dialog.RewardDialog;
import reader.dialog.VipDialog;
import event.ReaderEvents;
import http.HttpClient;
import anim.BookOpenAnimator;
import app.speech.SpeechPlayer;
import app.bookmark.store.BookmarkDao;
import app.bookmark.BookmarkSyncManager;
import app.bookmark.DigestRepository;
import app.user.UserManager;
import app.io.AppConfig;
import util.AutoBuyStore;
import app.io.CryptoUtil;
import app.io.PreferenceUtils;
import app.io.StatusBarUtil;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.activity.FastLoginActivity;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.Account;
import quavivex.android.yuedunovel.library.bean.BookCatalog;
import quavivex.android.yuedunovel.library.bean.BookDigests;
import quavivex.android.yuedunovel.library.bean.BookDigestsSpan;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.bean.ScoreResult;
import quavivex.android.yuedunovel.library.bean.YuebiBuyResult;
import quavivex.android.yuedunovel.library.callback.ShareContentListener;
import quavivex.android.yuedunovel.library.reader.catalog.CatalogView;
import quavivex.android.yuedunovel.library.reader.view.ReadView;
import quavivex.android.yuedunovel.library.reader.widgets.ClickDetector;
import quavivex.android.yuedunovel.library.reader.widgets.VideoPlayer;

/**
 * 功能描述：阅读页面
 */
public class ReaderActivity extends Activity implements ReaderEvents.ReaderEventListener,
		ReadView.ReadViewListener {
	/**
	 * A span waiting to be highlighted. applySpeakSpan hands it to the read view and clears it, so
	 * each span is applied once.
	 */
	BookDigestsSpan speakSpan;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		if (intent == null) {
			finish();
			return;
		}

		// The book is required. When the chapter and page extras are missing they default to -1,
		// which means no position was requested.
		mBook = (ReaderBookInfo) intent.getSerializableExtra(EXTRA_BOOK);
		Logger.debug(mBook);
		mRequestChapterIndex = intent.getIntExtra(EXTRA_REQUEST_CHAPTERID, -1);
		mRequestPageIndex = intent.getIntExtra(EXTRA_REQUEST_POSITION, -1);
		isFromBookDetail = intent.getBooleanExtra("isFromBookDetail", isFromBookDetail);
		// Finishing here leaves mSpeechManage null. onDestroy checks for that and skips its
		// cleanup.
		if (mBook == null) {
			finish();
			return;
		}
		// VipCheckCallback handles the reply. Until it does, is_vipBook stays 0, and isVipBook
		// treats 0 as not VIP.
		loadVipBookInfo();
		setContentView(R.layout.activity_reader_lay);	
		//设置沉浸式
		findViewById(R.id.rl_root).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		mReadViewLay = (ViewGroup) findViewById(R.id.read_view);
		mCatalogLay = (RelativeLayout) findViewById(R.id.content_lay);
		
		syncDigests();
		
		// The load runs on a new thread that holds this activity. Work it sends back goes through
		// runIndexTaskOnUiThread.
		startBackgroundLoad();

		setupStatusBar();
		
		initSpeech();

		// Receivers are registered last, so an early finish above leaves nothing registered.
		registerReceivers();
	}
	ReaderBookInfo mBook;
	SpeechPlayer mSpeechManage;
	String mSecretKey;
	ReadView mReadView;
	private boolean isFromBookDetail;
	private void loadVipBookInfo(){
		HttpClient.get("http://m.reader-app.example:81/shucheng/index.php?c=vip&a=getVipBookInfo&bookId="+mBook.getBookId())//
		.execute(new VipCheckCallback(this, String.class));
	}
	/**
	 * Only a signed-in user is handled; the guest id "000000" is skipped. The server is asked only
	 * when no digests are stored locally, so local data is never overwritten here.
	 */
	private void syncDigests(){
		Log.d("TAGSYNC", " TAGSYNC syncDigests");
		if (!"000000".equals(getUserIdOrGuest())) {
			// 书摘：异步查询远程服务端数据
			List digests = DigestRepository.getInstance(App.getInstance()).listDigests(getUserIdOrGuest(), mBook.getBookId());
			if(digests == null || digests.size() == 0){
				DigestRepository.getInstance(App.getInstance()).searchRemoteDigests(getUserIdOrGuest(), mBook.getBookId());
			}
		}
	}
	/**
	 * Bookmarks are loaded into BookmarkManager for every user, including the guest id. For a
	 * signed-in user with no local marks, they are then pulled from the server.
	 */
	final void syncBookMarks(){
		Log.d("TAGSYNC", " TAGSYNC syncBookMarks");
		BookmarkManager.getInstance().loadBookmarks(getUserIdOrGuest(), mBook.getBookId());
		if (!"000000".equals(getUserIdOrGuest())) {
			List<BookMark> localMarks = BookmarkManager.getInstance()
					.getBookmarks();
			if(localMarks == null || localMarks.size() == 0){
				BookmarkSyncManager.getInstance().pullBookMarks(getUserIdOrGuest(),
						mBook.getBookId());
			}
			
		}
	}
	private void initSpeech(){
		mSpeechManage = new SpeechPlayer(this);
		mSpeechManage.setListener(new SpeechListener(this));
	}
	
	/**
	 * Locking on SpeechPlayer.class makes the read and the clear happen as one step. If mReadView
	 * is still null, the span stays queued until a later call from onPageChange or
	 * speakCurrentPage.
	 */
	final void applySpeakSpan(){
		synchronized (SpeechPlayer.class) {
			if(mReadView!= null && speakSpan != null){
				mReadView.setSpeakSpan(speakSpan);
				speakSpan = null;
			}
		}
	}
	
	public void setupStatusBar() {
		StatusBarUtil.setStatusBarTranslucent(this, true);
	}
	
	/**
	 * setupMenuPopup needs mReadViewLay from onCreate. dismissCatalog does nothing while
	 * mCatalogView is still null.
	 */
	final void setupViews(){
		computeTouchAreas();
		dismissCatalog();
		setupMenuPopup();
		showHelpIfFirstTime();
		setupClickDetector();
	}
	/**
	 * A READER_SPLASH value of false means the help overlay has not been dismissed yet. While it
	 * is false, dispatchTouchEvent passes every touch through normally so the overlay can take the
	 * tap.
	 */
	private void showHelpIfFirstTime(){
		Boolean showSplash = (Boolean) PreferenceUtils.get(this,
				"READER_SPLASH", false);
		if (!showSplash) {
			final View helpTipLay = findViewById(R.id.help_lay);
			helpTipLay.setVisibility(View.VISIBLE);
			helpTipLay.setOnClickListener(new SplashClickListener(this, helpTipLay));
		}
	}
	
	/** 初始化触点 */
	private void computeTouchAreas() {
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The right shifts halve the values. On a 1080x1920 screen: width 540, height 960, left
		// 270, right 810, top 480, bottom 1440, so the bounds enclose the middle half of each
		// dimension.
		toolTouchAreaW = screenWidth >> 1;
		toolTouchAreaH = screenHeight >> 1;
		this.toolbarLP = this.toolTouchAreaW >> 1;
		this.toolbarRP = this.screenWidth - this.toolbarLP;
		this.toolbarTP = this.toolTouchAreaH >> 1;
		this.toolbarBP = this.screenHeight - this.toolbarTP;
	}

	/**
	 * mReadView must already exist, because the catalog is built around it.
	 */
	final void createCatalogView(){
		mCatalogView = new CatalogView(this, mReadView);
		mCatalogView.setOnDismissListener(new CatalogDismissListener(this));
	}
	
	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Set on each pause and cleared on each resume.
	 */
	boolean isOnPause;

	@Override
	protected void onResume() {
		super.onResume();
		isOnPause = false;
		// Speech that was active when the screen left is continued on return.
		if (mSpeechManage.isActive()) {
			mSpeechManage.speakNext();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isOnPause = true;

		if (mReadView != null) {
			// The read view is kept in readerView so onDestroy can still release it after
			// mReadView is set to null.
			readerView = mReadView;
			saveReadingProgress(readerView);
		}
	}

	@Override
	protected void onDestroy() {
		if (mSpeechManage == null) {
			// finished in onCreate for want of a book: nothing was registered
			super.onDestroy();
			return;
		}
		// syncOnExit checks isInit, so it must run before isInit is cleared on the line after it.
		unregisterReceivers();
		syncOnExit();
		this.isInit = false;
		// The bookshelf broadcast is sent only when a read view was created.
		if (mReadView != null) {
			mReadView = null;
			if (readerView != null)
				readerView.release();

			Intent intent = new Intent();
			intent.setAction("update_bookshelf");
			this.sendBroadcast(intent);
		}
		BookmarkManager.getInstance().release();
		if (VideoPlayer.getInstance() != null) {
			// Detaches the menu from the shared VideoPlayer so the player stops calling back into
			// this screen.
			VideoPlayer.getInstance().removeCallback(mReaderMenuPopWin);
		}
		mSpeechManage.destroy();
		super.onDestroy();
	}

	/**
	 * When no bookmark exists for this book and user, one is built at mRequestChapterIndex with
	 * page -1 and inserted. Otherwise the stored one gets status -1 and both timestamps set to
	 * now, then it is updated. The read view gets the bookmark in both cases.
	 */
	private void saveReadingProgress(ReadView readView) {
		BookMark bookmark = BookmarkDao.getInstance(App.getInstance())
				.findBookmark(mBook.getBookId(), getUserIdOrGuest());
		if (bookmark == null) {
			Logger.debug("rdr", "InstanceBookmark1");
			bookmark = BookMark.getStruct(getUserIdOrGuest(), mBook, mRequestChapterIndex, -1, "readerco");
			readView.setBookMark(bookmark);
			BookmarkDao.getInstance(App.getInstance()).addBookmark(bookmark);
			Logger.debug("rdr", "InstanceBookmark1");
		} else {
			Logger.debug("rdr", "updateBookmark1");
			readView.setBookMark(bookmark);

			bookmark.setStatus(-1);
			bookmark.setCreateTime(ReaderUtils.formatTime(
					System.currentTimeMillis(), ReaderUtils.DATE_TIME_PATTERN));
			bookmark.setRecentReadTime(ReaderUtils.formatTime(
					System.currentTimeMillis(), ReaderUtils.DATE_TIME_PATTERN));
			Logger.debug("rdr", "updateBookmark2");
			BookmarkDao.getInstance(App.getInstance()).updateBookmark(bookmark);
			Logger.debug("rdr", "updateBookmark3");
		}
	}

	/**
	 * Only a signed-in user whose book finished loading (isInit) has bookmarks and digests pushed
	 * to the server.
	 */
	private void syncOnExit() {
		if (!"000000".equals(getUserIdOrGuest()) && isInit) {
			BookmarkSyncManager.getInstance().syncBookMarks(getUserIdOrGuest(),
					mBook.getBookId(), null);

			DigestRepository.getInstance(App.getInstance()).syncDigests( getUserIdOrGuest(), mBook.getBookId());
		}
	}

	private void startBackgroundLoad() {
		Thread thread = new Thread(new BookLoadTask(this));
		thread.start();
	}

	/**
	 * Posts an IndexUiTask carrying the index to the main thread, for work from the loader thread.
	 */
	final void runIndexTaskOnUiThread(int index) {
		runOnUiThread(new IndexUiTask(this, index));
	}

	private ReadView readerView;
	private int screenWidth;
	private int screenHeight;
	private int toolTouchAreaW;// 中间控制呼出功能对应的屏幕区域的宽度
	private int toolTouchAreaH;// 中间控制呼出功能对应的屏幕区域的高度
	/**
	 * The bounds set in computeTouchAreas: left and right at one quarter and three quarters of the
	 * screen width, top and bottom at one quarter and three quarters of the height.
	 */
	int toolbarLP;
	int toolbarRP;
	int toolbarTP;
	int toolbarBP;
	/**
	 * Cleared in onDestroy. While it is false, touch and key input is dropped or limited.
	 */
	boolean isInit = false;
	/** 显示目录的布局 */
	RelativeLayout mCatalogLay;
	/** 显示数据的view所在的布局 */
	ViewGroup mReadViewLay;
	/** 章节目录视图 */
	CatalogView mCatalogView;
	int mRequestChapterIndex = -1;

	int mRequestPageIndex = -1;

	public static final String EXTRA_BOOK_ID = "EXTRA_BOOK_ID";
	public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
	public static final String EXTRA_BOOK_TYPE = "EXTRA_BOOK_TYPE";
	public static final String EXTRA_PURCHASE_CHAPTERS = "EXTRA_PURCHASE_CHAPTERS";

	/**
	 * Private keys shared by the five-argument start and onCreate. The isFromBookDetail key is a
	 * literal string in both places.
	 */
	private static final String EXTRA_REQUEST_POSITION = "extra_chapter_position";
	private static final String EXTRA_REQUEST_CHAPTERID = "extra_chapter_id";
	private static final String EXTRA_BOOK = "extra_book";
	/**
	 * 0 until the VIP reply arrives. Only 1 makes isVipBook return true.
	 */
	int is_vipBook = 0;// 1=vip; 2=no vip; 
	
	/**
	 * All start overloads end in the five-argument form, with -1 meaning no requested chapter or
	 * page and false for isFromBookDetail.
	 */
	public static void start(Context context, ReaderBookInfo bookInfo){
		start(context, bookInfo, -1, -1);
	}
	
	public static void start(Context context, ReaderBookInfo bookInfo, boolean isFromBookDetail){
		start(context, bookInfo, -1, -1,isFromBookDetail);
	}
	public static void startWithAnimation(Context context, ReaderBookInfo bookInfo, boolean isFromBookDetail,ImageView imageView){
		startWithAnimation(context, bookInfo, -1, -1,isFromBookDetail,imageView);
		
	}
	
	public static void start(Context context, ReaderBookInfo bookInfo, int chapterIndex){
		start(context, bookInfo, chapterIndex, -1);
	}

	public static void start(Context context, ReaderBookInfo bookInfo, int chapterIndex, int pageIndex){
		start(context, bookInfo, chapterIndex, pageIndex, false);
	}
	public static void start(Context context, ReaderBookInfo bookInfo, int chapterIndex, int pageIndex,boolean isFromBookDetail){
		Intent intent = new Intent(context, ReaderActivity.class);
		intent.putExtra(EXTRA_BOOK, bookInfo);
		intent.putExtra(EXTRA_REQUEST_CHAPTERID, chapterIndex);
		intent.putExtra(EXTRA_REQUEST_POSITION, pageIndex);
		intent.putExtra("isFromBookDetail", isFromBookDetail);
		context.startActivity(intent);
	}
	
	/**
	 * With a cover image, the book-opening animation plays first and ReaderLaunchListener launches
	 * the screen. Without one, start runs at once.
	 */
	public static void startWithAnimation(Context context, ReaderBookInfo bookInfo, int chapterIndex, int pageIndex,boolean isFromBookDetail,ImageView imageView){
		if(imageView != null){
			BookOpenAnimator.getInstance().open(imageView, new ReaderLaunchListener(context,bookInfo,chapterIndex,pageIndex,isFromBookDetail));
		}else{
			start(context, bookInfo, chapterIndex, pageIndex,isFromBookDetail);
		}
	}
	// 充值和购买相关
	private BroadcastReceiver mBroadcastReceiver = new ReaderBroadcastReceiver(this);
	/**
	 * Set when a purchase dialog opens. Together with isBuying, it makes checkChapterAccess return
	 * early, so purchases never stack.
	 */
	boolean isBuyDialogShowing = false;
	boolean isBuying = false;
    private VipDialog showVipRechargeDialog;
	/**
	 * 获取用户id
	 */
	final String getUserIdOrGuest() {
		final String  userId = UserManager.getInstance().getUserId();
		// A null or empty id becomes "000000", the guest id that the sync methods check for.
		return TextUtils.isEmpty(userId)?"000000":userId;
	}
	/**
	 * 获取用户
	 */
	final Account getAccount() {
		return UserManager.getInstance().getAccount();
	}

	/**
	 * 用户是否已登录
	 */
	protected final boolean ensureLoggedIn() {
		// The login screen is opened but false is returned at once, so callers must stop rather
		// than wait.
		final boolean loggedIn = getAccount() != null;
		if (!loggedIn) {
			FastLoginActivity.start(this);
		}
		return loggedIn;
	}

	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		// Purchase result, login and score upload broadcasts are all handled by
		// ReaderBroadcastReceiver.
		intentFilter.addAction("com.quavivex.android.action.BUY_SUCCEED");
		intentFilter.addAction("com.quavivex.android.action.BUY_FAIL");
		intentFilter.addAction("logined");
		intentFilter.addAction("UPLOAD_SCORE");
		registerReceiver(mBroadcastReceiver, intentFilter);
	}

	private void unregisterReceivers() {
		unregisterReceiver(mBroadcastReceiver);
	}

	final void showScoreToast(ScoreResult result) {
		// The toast appears only for a non-null result whose recordStatus is 0, and shows
		// thisscore.
		if (result != null && result.recordStatus == 0) {
			Toast toast = Toast.makeText(this, this.getString(
					R.string.addScoreCount, String.valueOf(result.thisscore)),
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	// 手机屏幕按键事件处理
	private ClickDetector mClickDetector;

	private void setupClickDetector() {
		// Touches the read view does not consume reach ReaderTouchListener through this detector.
		mClickDetector = new ClickDetector(new ReaderTouchListener(this), false);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Once loaded, the read view gets the first chance at every key event.
		if (isInit) {
			if (this.mReadView.onKeyEvent(event)) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	/**
	 * Called to process touch screen events. You can override this to
	 * intercept all touch screen events before they are dispatched to the
	 * window. Be sure to call this implementation for touch screen events that
	 * should be handled normally.
	 * 
	 * @param MotionEvent
	 *            ev: The touch screen event.
	 * 
	 * @return boolean Return true if this event was consumed.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Before loading finishes, touches are dropped and not dispatched to any view.
		if (mReadView == null || !isInit)
			return false;

		// splash时无法点击
		if (!((Boolean) PreferenceUtils
				.get(this, "READER_SPLASH", false))) {
			return super.dispatchTouchEvent(ev);
		}
		// Touches on the menu area are swallowed here.
		if(this.mReadView.isMenuTouch(ev)){
			return false;
		}
		// While the catalog is shown, touches go to normal dispatch so the catalog gets them.
		if (mCatalogLay.isShown())
			return super.dispatchTouchEvent(ev);
		if (this.mReadView.handleTouch(ev, this))
			return false;
		else {
			// 打开或关闭菜单和目录或手动翻页
			if (this.mClickDetector.onTouch(ev, false))
				return false;

			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mReadView != null && isInit && mReadView.handleTouchEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// 若没初始化完成，则屏蔽按键
		if (!isInit && keyCode != KeyEvent.KEYCODE_BACK) {
			return true;
		}

		// Back closes the menu first, then the catalog. It reaches the default handling only when
		// neither is open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mReaderMenuPopWin != null && mReaderMenuPopWin.isShowing()) {
				hideMenu();
				return true;
			}
			else if (mCatalogLay != null && mCatalogLay.isShown()) {
				dismissCatalog();
				return true;
			}
		}
		VideoPlayer videoPlayer = VideoPlayer.getInstance();
		boolean isPalying = false;
		if (videoPlayer != null && videoPlayer.isPlaying()) {
			isPalying = true;
		}
		// Unless a video is playing, volume up is always consumed, and volume down is consumed
		// when a read view exists. This matches the page turns in onKeyDown. All other keys go to
		// the default handling.
		if (isPalying || keyCode != KeyEvent.KEYCODE_VOLUME_UP
				&& (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
				|| this.mReadView == null)) {
			return super.onKeyUp(keyCode, event);
		}
		
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (!isInit && keyCode != KeyEvent.KEYCODE_BACK) {
			return true;
		}
		VideoPlayer videoPlayer = VideoPlayer.getInstance();
		boolean isPalying = false;
		if (videoPlayer != null && videoPlayer.isPlaying()) {
			isPalying = true;
		}
		// Volume up calls turnPage(false) and volume down calls turnPage(true), but only while no
		// video plays.
		if (isPalying != true) {
			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				this.mReadView.turnPage(false);
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				this.mReadView.turnPage(true);
				return true;
			}
		}
		// The menu key toggles the menu. For other keys, dismissCatalog returns true when no
		// catalog was open, and only then is the key passed on. A key that closes the catalog is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_MENU && isInit) {
			if (!this.mReaderMenuPopWin.isShowing()) {
				showMenu();
			} else {
				hideMenu();
			}
		} else if (dismissCatalog()) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	/** 菜单栏 */
	ReaderMenu mReaderMenuPopWin;
	@Override
	public void onTouch(MotionEvent event) {
		// Touches reported by the read view go through the same pipeline as real screen touches.
		dispatchTouchEvent(event);
	}
	@Override
	public void showCatalog(ArrayList<CatalogItem> data) {
		// Catalog data that arrives before createCatalogView is ignored.
		if (this.mCatalogView != null) {
			this.mCatalogView.setCatalogData(data);
			this.mCatalogView.refresh();
		}
	}

	@Override
	public void onPageChange(int chapterIndex, int pageIndex) {
		Logger.debug("--->", "onPageChange chapterIndex = " + chapterIndex
				+ " pageIndex = " + pageIndex);
		applySpeakSpan();
		// When speech is active, the new page replaces the old text, and reading restarts from it.
		if(mSpeechManage.isActive()){
			mSpeechManage.stop();
			if(mReadView != null){
				speakCurrentPage();
			}
			
		}
	}

	@Override
	public void updateMenuProgress(int chapter, int page) {
		if (mReaderMenuPopWin != null) {
			mReaderMenuPopWin.updateJumpProgress(chapter, page);
		}
	}

	@Override
	public void showFirstPageTip() {
		Toast.makeText(this, R.string.is_the_first_page_tip, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onReachLastPage() {

	}

	@Override
	public boolean onChapterSelected(int position, boolean needSaveProgress) {
		// The access check runs only when needSaveProgress is true and position is within the
		// chapter list. The flag is returned unchanged.
		if (needSaveProgress && this.mReadView != null) {
			ArrayList<CatalogItem> catalogItems = this.mReadView.getChapterList();
			if (catalogItems != null && catalogItems.size() > 0 && position < catalogItems.size() && needSaveProgress) {
				checkChapterAccess(catalogItems.get(position), position);
			}
		}

		return needSaveProgress;
	}

	/**
	 * Request code for the external pay screen. When that screen returns RESULT_OK, the reader
	 * finishes.
	 */
	private static final int REQUEST_UNICOM = 10;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_UNICOM && resultCode == RESULT_OK) {
			finish();
		}
	}
	/**
	 * 打开章节之前检测权限
	 * @param item
	 * @param position
	 */
	public void checkChapterAccess(CatalogItem item, int position) {
		// This guard stops a second purchase flow from starting while a dialog is open or a
		// purchase is in progress.
		if (isFinishing()||isBuying||isBuyDialogShowing) {
			return;
		}
		
		// Books with an outside id and outbookType 0 always use the external pay screen. orderType
		// is 2 for items where isCalpoint is true, otherwise 1.
		if(!TextUtils.isEmpty(mBook.getOutBookId()) && mBook.outbookType == 0) {
			if (!isFinishing()) {
				int orderType = 1;
				if(item.isCalpoint()) {
					orderType = 2;
				}
				UnicomPayActivity.startPageForResult(ReaderActivity.this,mBook, item.getName(), String.valueOf(item.getSequence()), item.getId(), item.getPid(), orderType, REQUEST_UNICOM);
			}
			return;
		}
		
		// Purchases need a logged-in account and no chapter load in progress.
		if (ensureLoggedIn()&&!mReadView.isLoading()) {
			BuyDismissListener dismissListener = new BuyDismissListener(this);
			// Fee type "0" sells the whole book. The limit price wins, then the promotion price,
			// then the regular price. Example: limit "0", regular "500", promotion "300" gives
			// 300, and the dialog also gets 500 as the first price.
			if ("0".equals(mBook.getFeeType())) {
				int originalPrice = parseIntOrZero(mBook.getPriceLimitLeDou());
				int currentPrice = parseIntOrZero(mBook.getPriceLeDou());
				int promotionPrice = parseIntOrZero(mBook.getPricePromotionLeDou());
				if (originalPrice > 0) {
					currentPrice = originalPrice;
				} else if (promotionPrice > 0) {
					currentPrice = promotionPrice;
				}
				ReaderBuyDialog dialog = new ReaderBuyDialog(this, parseIntOrZero(mBook.getPriceLeDou()),
						currentPrice, getAccount().getIntBalance(), getAccount().getScore());
				dialog.setListener(new ReaderBuyListener(this, position));
				dialog.setOnDismissListener(dismissListener);
				dialog.show();
				isBuyDialogShowing = true;
			} else {
				// Per-chapter purchase needs a CatalogItemImpl that has a catalog; otherwise
				// nothing happens.
				if (item instanceof CatalogItemImpl) {
					BookCatalog catalog = ((CatalogItemImpl) item).getCatalog();
					if (catalog != null) {
						Boolean autoBuy = (Boolean) PreferenceUtils.get(this, "AUTO_NEXT_CHAPTER_PATH",
								true);
						if (autoBuy) {
							// With auto-buy on (the default) and allowed for this book and user,
							// the chapter is bought with no dialog. A promotion price above 0
							// replaces the list price, so "20" with promotion "15" charges 15.
							if (AutoBuyStore.getInstance(this).canAutoBuy(mBook.getBookId(), getUserIdOrGuest())) {
								int priceLeDou = parseIntOrZero(catalog.getPriceLeDou());
								int promotionPrice = parseIntOrZero(catalog.promotionPriceCoin);
								if (promotionPrice > 0) {
									priceLeDou = promotionPrice;
								}
								buyChapters(String.valueOf(catalog.getSequence()), priceLeDou, item.getSequence(), false);
							} else {
								ChapterBuyDialog dialog = new ChapterBuyDialog(this, catalog,
										getAccount().getIntBalance(), getAccount().getScore());
								dialog.setListener(new AutoBuyListener(this, item));
								dialog.setOnDismissListener(dismissListener);
								dialog.show();
								isBuyDialogShowing = true;
							}
						} else {
							// With auto-buy turned off, the user must confirm each chapter in the
							// dialog.
							ChapterBuyDialog dialog = new ChapterBuyDialog(this, catalog,
									getAccount().getIntBalance(), getAccount().getScore());
							dialog.setListener(new ConfirmBuyListener(this, item));
							dialog.setOnDismissListener(dismissListener);
							dialog.show();
							isBuyDialogShowing = true;
						}
					}
				}
			}
		}
	}

	/**
	 * Null (its exception is caught), blank or non-numeric text gives 0. " 12 " gives 12 because
	 * of the trim.
	 */
	private int parseIntOrZero(String strInt) {
		int result = 0;
		try {
			result = Integer.parseInt(strInt.trim());
		} catch (Exception e) {

		}
		return result;
	}
	final void buyWithYuebi(int price,final int chapterIndex) {
		// Balance and score are added together. With balance 100, score 30 and price 150, the
		// recharge dialog opens and nothing is sent.
		if (getAccount().getIntBalance() + getAccount().getScore() < price) {
			RewardDialog dialog = new RewardDialog(this, RewardDialog.RewardType.RECHARGE_BUY);
			dialog.show();
			return;
		}
		// calType "1" is the whole-book purchase. The authorcator field encrypts the listed values
		// in a fixed order, so any change to a sent value has to be made in that string too.
		// BuyChapterCallback gets chapterIndex for use after the reply.
		BuyChapterCallback callback = new BuyChapterCallback(this, YuebiBuyResult.class,chapterIndex);
		// 乐豆
		// POST 请求
		HttpClient.post("http://203.0.113.10:8081/gdcdreader/pay/leCoin/buy")
				.addHeader("authorization", "default")
				.addParam("userId", getUserIdOrGuest())
				.addParam("bookId", mBook.getBookId()).addParam("volumnId", "1")
				.addParam("calType", "1")
				.addParam("calObj", mBook.getBookId())
				// 所需乐币
				.addParam("lecoins", String.valueOf(price))
				.addParam("purchaser", getUserIdOrGuest())
				.addParam("purchaseType", "1")
				.addParam("sourceType", "0").addParam("orderType", "1")
				.addParam("version", AppConfig.VERSION_NAME)
				.addParam(
						"authorcator",
						CryptoUtil.encrypt(
								getAccount().getUserId()
										+ mBook.getBookId()
										+ "1"
										+ mBook.getBookId()
										+ getUserIdOrGuest()
										+ price
										+ "10"
										+ AppConfig.VERSION_NAME
										+ getUserIdOrGuest()
										+ "1"
										// cpId
										+ mBook.getCpid()
										+ AppConfig.CHANNEL_ID
										// authorcator密钥
										+ "YOUR_SECRET_KEY",
								"YOUR_SECRET_KEY"))
				// 用户账号信息
				.addParam("account", getUserIdOrGuest())
				.addParam("cpid", String.valueOf(mBook.getCpid()))
				.addParam("calObjName", mBook.getBookName())
				.addParam("releaseChannel", AppConfig.CHANNEL_ID)
				// 销售渠道
				.addParam("salesChannel", AppConfig.CHANNEL_ID)
				.execute(callback);
	}

	/** 更新界面并标记书籍 */
	final void markBookBought(int chapterIndex) {
		// 更新书架
		Intent intent = new Intent("buy_book");
		// Other screens learn of the purchase through the buy_book broadcast, and the local book
		// is marked as ordered.
		intent.putExtra("bookId", mBook.getBookId());
		this.sendBroadcast(intent);
		mBook.setOrder(true);

		ArrayList<CatalogItem> items = this.mReadView.getChapterList();

		// For a whole-book purchase the chapter filter is removed. The bought chapter is reopened
		// only when its index is within the list.
		if ("0".equals(mBook.getFeeType())) {
			this.mReadView.setChapterFilter((List<Integer>) null, true);// 取消过滤,使得全部章节可读

			if (items != null && items.size() > 0 && chapterIndex < items.size()) {
				CatalogItem item = items.get(chapterIndex);
				this.mReadView.openChapter(item, false);
			}
		}
	}

	final void buyChapters(String sequences, int totalFee,final int chapterIndex,final boolean needBackUp) {
		// Uses the same combined balance check as buyWithYuebi.
		if (getAccount().getIntBalance() + getAccount().getScore() < totalFee) {
			RewardDialog dialog = new RewardDialog(this, RewardDialog.RewardType.RECHARGE_BUY);
			dialog.show();
			return;
		}
		// calType "3" buys the chapters listed in sequences. needBackUp and chapterIndex are
		// passed to BuyChaptersCallback for use after the reply.
		BuyChaptersCallback callback = new BuyChaptersCallback(this, YuebiBuyResult.class, needBackUp,chapterIndex);
		// 乐豆
		// POST 请求
		HttpClient.post("http://203.0.113.10:8081/gdcdreader/pay/leCoin/buyChapters")
				.addHeader("authorization", "default")
				.addParam("userId", getUserIdOrGuest())
				.addParam("bookId", mBook.getBookId()).addParam("volumnId", "1")
				.addParam("sequences", sequences)
				.addParam("calType", "3")
				.addParam("calObj", mBook.getBookId())
				// 所需乐币
				.addParam("lecoins", String.valueOf(totalFee))
				.addParam("purchaser", getUserIdOrGuest())
				.addParam("purchaseType", "1")
				.addParam("sourceType", "0").addParam("orderType", "1")
				.addParam("version", AppConfig.VERSION_NAME)
				.addParam(
						"authorcator",
						CryptoUtil.encrypt(
								getAccount().getUserId()
										+ mBook.getBookId()
										+ "3"
										+ mBook.getBookId()
										+ getUserIdOrGuest()
										+ totalFee
										+ "10"
										+ AppConfig.VERSION_NAME
										+ getUserIdOrGuest()
										+ "1"
										// cpId
										+ mBook.getCpid()
										+ AppConfig.CHANNEL_ID
										// authorcator密钥
										+ "YOUR_SECRET_KEY",
								"YOUR_SECRET_KEY"))
				// 用户账号信息
				.addParam("account", getUserIdOrGuest())
				.addParam("cpid", String.valueOf(mBook.getCpid()))
				.addParam("calObjName", mBook.getBookName())
				.addParam("releaseChannel", AppConfig.CHANNEL_ID)
				// 销售渠道
				.addParam("salesChannel", AppConfig.CHANNEL_ID)
				.execute(callback);
	}

	/**
	 * 跳转到指定CatalogID的章节
	 * @param catalogId 章节的catalogId
	 */
	final void jumpToChapter(final int catalogId) {
		// 指定章节加载
		ArrayList<Integer> indexList = new ArrayList<Integer>();
		// The filter is limited to this one value, then the first chapter whose sequence equals it
		// is opened. When no chapter matches, nothing opens.
		indexList.add(catalogId);
		this.mReadView.setChapterFilter(indexList, true);
		if (indexList != null && indexList.size() > 0) {
			ArrayList<CatalogItem> items = this.mReadView.getChapterList();
			if (items != null) {
				for (CatalogItem curItem : items) {
					if (curItem.getSequence() == indexList.get(0)) {
						this.mReadView.openChapter(curItem, true);
						break;
					}
				}
			}
		}
	}

	protected LoadingDialog mProgressDialog;

	@Override
	public void showLoading(int progress) {
		// The progress value is ignored. The dialog is created once and shown only when hidden.
		if (mProgressDialog == null) {
			mProgressDialog = new LoadingDialog(this);

		}

		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}

	@Override
	public void hideLoading() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public boolean shouldBlockPage(int chapterIndex, int start, int end) {
		// Always false.
		return false;
	}

	@Override
	public void onPageTextUpdate(String contenct) {

	}

	private long pageChangeTime;

	@Override
	public void onPageTimeChanged(int chapterIndex, int start) {
		// Recorded so showMenu can delay the menu after a page change.
		pageChangeTime = System.currentTimeMillis();
		if (mReaderMenuPopWin != null) {
			mReaderMenuPopWin.setCurrentPage(chapterIndex, start);
		}
	}

	@Override
	public boolean isVipBook() {
		// 0 and 2 both give false.
		if(is_vipBook == 1){
			return true;
		}else if( is_vipBook == 2){
			return false;
		}
		return false;
	}
	@Override
	public void showVipRecharge() {
		// Created once and then reused. It is shown only when it is not already showing.
		if (showVipRechargeDialog == null) {
			synchronized (this) {
				showVipRechargeDialog = new VipDialog(this);
			}
		}
		if (showVipRechargeDialog != null && !showVipRechargeDialog.isShowing()) {
			showVipRechargeDialog.show();
		}

	}

	private void setupMenuPopup() {
		// The menu attaches to the read view layout, so mReadViewLay must be set before this runs.
		mReaderMenuPopWin = new ReaderMenu(mReadViewLay, this,
				mBook, new ReaderMenuListener(this));
		mReaderMenuPopWin.setOnDismissListener(new MenuDismissListener(this));
	}
	
    boolean isDismissMenu = true;
    
    public void setDismissMenu(boolean isdismiss) {
    	isDismissMenu = isdismiss;
    }

	/**
	 * 朗读当前页
	 */
	final void speakCurrentPage() {
		// The current page text is loaded. On success, playing is marked and speech starts. On
		// failure, a toast appears and any queued span is applied.
		boolean continueReading = mSpeechManage.loadText(mReadView.getCurPageContent(),
				null);
		if (continueReading) {
			mSpeechManage.markPlaying();
			mSpeechManage.speakNext();
		} else {
			ReaderUtils.showShortToast(this, "播放失败，请重新播放");
			applySpeakSpan();
		}
	}

	/**
	 * Only the FLAG_FULLSCREEN bit changes; all other window flags are kept.
	 */
	private void setFullScreen(boolean fullscreen) {
		if (fullscreen) {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attrs);
		} else {
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	final void showMenu(){
		setFullScreen(false);
		if (!mReaderMenuPopWin.isShowing() && !mCatalogLay.isShown()) {
			long delayedTime = 0;
			// For format type "2", the menu waits until 1000 ms have passed since the last page
			// change. A change 300 ms ago gives a 700 ms delay; one 1500 ms ago gives -500, which
			// becomes 0.
			if ("2".equals(mBook.getBookFormatType())) {
				long offsetTime = 1000 - (System.currentTimeMillis() - pageChangeTime);
				if (offsetTime >= 0) {
					delayedTime = offsetTime;
				}
				Logger.debug("--->", "delayedTime = " + delayedTime);
			}
			mReadViewLay.postDelayed(new ShowMenuPopupTask(this), delayedTime);
		}
	}
	final void hideMenu() {
		if (mReaderMenuPopWin.isShowing()) {
			mReaderMenuPopWin.dismiss();
		}
	}

	/**
	 * Returns false when it closed the catalog and true when there was nothing to close. onKeyDown
	 * passes the key on only for true.
	 */
	protected boolean dismissCatalog() {
		if (this.mCatalogView != null && mCatalogView.isShown()) {
			this.mCatalogView.dismiss();
			return false;
		}
		return true;
	}
	
	/**
	 * A book id that cannot be parsed becomes 0. The info screen opens only when the reader was
	 * not started from book detail, and the reader closes in both cases.
	 */
	final void openBookInfo(String bookId) {
		int bookIdI32 = 0;
		try {
			bookIdI32 = Integer.parseInt(bookId);
		} catch (Exception e) {
		}
		if(!isFromBookDetail) {
            EbookInfoActivity.launch(this, bookIdI32);
        }
		super.finish();

	}
	public static final String SHARE_TAG = "书籍选中分享";
	/**
	 * The share carries the book name, the cover, the formatted share text, the book's share page
	 * link and the book id.
	 */
	public void shareBook(BookDigests digest){
		
		ThirdShareActivity.createShareContent()//
		.setShareTitle(mBook.getBookName())// 分享标题
		.setShareImageUrl(mBook.getCoverPath())// 分享图标
		.setShareContent(String.format(getString(R.string.share_content_ebook), mBook.getBookName())) // 分享内容
		.setShareTargetUrl("http://m.reader-app.example/share/" + mBook.getBookId())// 目标网页的地址
		.setShareId(String.valueOf(mBook.getBookId())) // 书籍ID
		.setShareListener(new ShareContentListener())
		.share(this);
	}
}
