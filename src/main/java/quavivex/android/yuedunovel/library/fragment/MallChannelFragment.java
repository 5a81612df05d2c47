/*
 * Lists recommendations for one module in the base class's recycler view. The module id, fixed at
 * construction and kept in the arguments, selects both the adapter and the request URL. A load
 * starts on view creation, in onPrepareViews and on pull-to-refresh, each time only if
 * checkNetwork passes. The response goes to a callback that is handed this fragment.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import app.bookstore.ui.MallChannelAdapter;
import app.io.Logger;
import http.HttpClient;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewFragment;
import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;
import recycler.RecyclerAdapter;

@SuppressLint("ValidFragment")
public class MallChannelFragment extends BaseRecycleViewFragment  {
	private int moduleId;

	/**
	 * The module id picks both the adapter and the request URL. It is kept in the arguments, so a
	 * fragment the system recreates with the no-argument constructor gets it back in onCreate.
	 */
	public MallChannelFragment (int moduleId) {
		this.moduleId = moduleId;
		Bundle args = new Bundle();
		args.putInt("moduleId", moduleId);
		setArguments(args);
	}

	public MallChannelFragment () {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Restored before super.onCreate runs, so the base class already sees the right id; a
		// fragment built with the empty constructor has no arguments and throws here.
		moduleId = getArguments().getInt("moduleId");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected RecyclerAdapter createAdapter() {
		mAdapter = new MallChannelAdapter(moduleId);
		return mAdapter;
	}

	@Override
	protected void onContentViewReady(View view) {
		mRecycleView.setBackgroundResource(R.color.color_ii);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setRefreshEnabled(true);
		if (checkNetwork()) {
			loadChannelBooks();
		}
	}

	@Override
	protected void onPrepareViews() {
		if (checkNetwork()) {
			setLoadState(STATE_INIT);
			loadChannelBooks();
		}
	}

	@Override
	public void onRefresh() {
		if (checkNetwork()) {
			// Marks the load as a refresh before it is sent, so the state is set by the time the
			// callback runs.
			isRefresh = true;
			setLoadState(STATE_CONTENTS);
			loadChannelBooks();
		}
	}

	private void loadChannelBooks() {
		Logger.debug("------", MainRecommendInfo.getUrl(moduleId));

		// Each module id resolves to its own URL through MainRecommendInfo.getUrl.
		HttpClient.get(MainRecommendInfo.getUrl(moduleId))
				.execute(new MallChannelRecommendCallback(this, new MallChannelTypeToken(this).getType()));
	}
}
