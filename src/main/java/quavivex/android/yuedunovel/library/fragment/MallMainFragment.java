/*
 * Builds the mall home page: a header with a banner and shortcut entries above a recommendation
 * list. Two requests run side by side, subjects (six) and recommendations (twelve), and each
 * callback is handed this fragment. checkLoadComplete gives the header and bodyList to the adapter
 * only once both isHeadLoaded and isBodyLoaded are true. A refresh clears both flags so the page
 * waits for both new responses. The banner turns automatically only between onResume and onPause.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.content.Context;
import android.convenientbanner.ConvenientBanner;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import android.image.imageloader.ImageLoader;
import app.bookstore.ui.RecommendAdapter;
import app.io.Logger;
import banner.HolderCreator;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewFragment;
import quavivex.android.yuedunovel.library.bean.BookSubjectInfo;
import quavivex.android.yuedunovel.library.bean.Main3BooksBean;
import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;
import recycler.RecyclerAdapter;

public class MallMainFragment extends BaseRecycleViewFragment  {
	private View headView;
	LinearLayout headerLl;
	ConvenientBanner convenientBanner;

	private LinearLayout ll_mianfei;
	private LinearLayout ll_shuangwen;
	private LinearLayout ll_wanben;
	private LinearLayout ll_chongzhi;

	/**
	 * Recreated in onContentViewReady, then passed to the adapter in checkLoadComplete.
	 */
	List<MainRecommendInfo> bodyList;
	private List<Main3BooksBean> threeBooksBodyList;
	private boolean is3BooksLoaded = false;
	/**
	 * Package-private so the callbacks can set them; checkLoadComplete needs both to be true.
	 */
	boolean isHeadLoaded = false;
	boolean isBodyLoaded = false;

	@Override
	protected RecyclerAdapter createAdapter() {
		mAdapter = new RecommendAdapter(getActivity());
		return mAdapter;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setRefreshEnabled(true);
		if (checkNetwork()) {
			loadSubjects();
			loadRecommendBooks();
		}
	}

	@Override
	protected void onPrepareViews() {
		super.onPrepareViews();
		if (checkNetwork()) {
			setLoadState(STATE_INIT);
			loadSubjects();
			loadRecommendBooks();
		}
	}

	@Override
	public void onRefresh() {
		if (checkNetwork()) {
			isRefresh = true;
			// Without this reset, a single new response would pass the check in checkLoadComplete
			// against stale flags.
			isHeadLoaded = false;
			isBodyLoaded = false;
			setLoadState(STATE_CONTENTS);
			loadSubjects();
			loadRecommendBooks();
		}
	}

	private void initHeadView() {
		// Inflated without a parent. The shortcut and category entries below all share
		// clickListener.
		headView = mInflater.inflate(R.layout.itemlayout_mall_head, null);
		headView.findViewById(R.id.ll_mianfei).setOnClickListener(clickListener);
		headView.findViewById(R.id.ll_shuangwen).setOnClickListener(clickListener);
		headView.findViewById(R.id.ll_wanben).setOnClickListener(clickListener);
		headView.findViewById(R.id.ll_chongzhi).setOnClickListener(clickListener);
		convenientBanner = (ConvenientBanner) headView.findViewById(R.id.cb_mall);
		headerLl = (LinearLayout) headView.findViewById(R.id.cb_headerLl);
		headView.findViewById(R.id.nanLinear).setOnClickListener(clickListener);
		headView.findViewById(R.id.nvLinear).setOnClickListener(clickListener);
		headView.findViewById(R.id.chuLinear).setOnClickListener(clickListener);
		headView.findViewById(R.id.bangLinear).setOnClickListener(clickListener);
		headView.findViewById(R.id.fenLinear).setOnClickListener(clickListener);
	}

	/**
	 * A field initializer, so it already exists when initHeadView runs from onContentViewReady.
	 */
	View.OnClickListener clickListener = new MallMainClickListener(this);

	@Override
	protected void onContentViewReady(View view) {
		// initHeadView also sets convenientBanner, which onResume and onPause use, so this must
		// run before the fragment resumes.
		bodyList = new ArrayList<>();
		initHeadView();
	}

	// 头部和列表都加载完成后才刷新界面
	final void checkLoadComplete() {
		if (isBodyLoaded && isHeadLoaded) {
			mAdapter.addHeaderView(headView);
			mAdapter.setData(bodyList);
			// Stops the pull-to-refresh spinner only once both halves have arrived.
			mSwipeLayout.setRefreshing(false);
			isRefresh = false;
		}
	}

	private void loadSubjects() {
		//  轮播图
		Log.e("abcdefg", "http://203.0.113.10:8081/gdcdreader/bookSubject/list/platform/1/module/1?start=0&count=6");

		// Banner subjects for module 1, first six (start=0, count=6).
		HttpClient.get("http://203.0.113.10:8081/gdcdreader/bookSubject/list/platform/1/module/1?start=0&count=6")
				.execute(new SubjectListCallback(this, new MallMainSubjectTypeToken(this).getType()));
	}

	private void loadThreeBooks() {
		// Its callback is built without a type token, unlike the other two requests.
		HttpClient.get("http://m.bookstore.example:81/shucheng/index.php?c=ChangDuBook&a=threeBooksMain").execute(new MallMainHeaderCallback(this));
	}
	private void loadRecommendBooks() {
		// Recommended books for module 1, first twelve (start=0, count=12).
		HttpClient.get("http://203.0.113.10:8081/gdcdreader/bookRecommend/listBooks/platform/1/module/1?start=0&count=12")
				.execute(new MainRecommendCallback(this, new MainRecommendTypeToken(this).getType()));
	}
	/**
	 * createView builds one ImageView the first time and returns that same view afterwards.
	 * bindData loads subjectPic into it, so createView must have run before bindData.
	 */
	public class SubjectBannerHolder implements HolderCreator<BookSubjectInfo> {
		private  ImageView imageView;
		@Override
		public View createView(Context context) {
			if(imageView == null) {
				imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			return imageView;
		}

		@Override
		public void bindData(Context context, int position, BookSubjectInfo data) {
			ImageLoader.getInstance().displayImage(context, data.subjectPic, imageView);
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("xzy", "MallMain_OnResume");
		// Advances the banner every 3000 ms while the fragment is visible.
		convenientBanner.startTurning(3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.debug("xzy", "MallMain_onPause");
		// Stops the auto-turn so the banner does not keep cycling while the fragment is paused.
		convenientBanner.stopTurning();
	}

	@Override
	public void onDetach() {
		Logger.debug("xzy", "MallMain_onDetach");

		super.onDetach();

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Logger.debug("xzy", "MallMain_onAttach");

	}

	@Override
	public void onDestroyView() {
		Logger.debug("xzy", "MallMain_onDestroyView");
		super.onDestroyView();
	}
}
