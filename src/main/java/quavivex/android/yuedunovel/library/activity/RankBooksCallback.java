/*
 * Loads the ranking list for the rank detail screen. A progress indicator is shown in onBefore and
 * hidden in onAfter. A non-empty list is appended to the adapter, and an error switches the screen
 * to load state 2.
 */
package quavivex.android.yuedunovel.library.activity;

import http.HttpError;

import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.RankInfoBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class RankBooksCallback extends GsonCallback<List<RankInfoBean>>{

	final RankDetialActivity activity;
	
	RankBooksCallback(RankDetialActivity activity,Type type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public void onBefore(HttpError request) {
		// super runs first so the base callback's own pre-request work happens before the progress
		// indicator appears.
		super.onBefore(request);
		activity.showProgress();
	}

	@Override
	public void onSuccess(boolean success,List<RankInfoBean> rankInfos, Request request, @Nullable Response response) {
		// A null or empty list adds nothing, and the adapter keeps its current rows.
		if(rankInfos != null && rankInfos.size() > 0){
			activity.mAdapter.appendData(rankInfos,false);
		}
	}

	@Override
	public void onError(boolean isOk, Call call, @Nullable Response response, @Nullable Exception e) {
		super.onError(isOk, call, response, e);
		// The base error handling runs before the screen switches to load state 2.
		activity.setLoadState(2);
	}

	@Override
	public void onAfter(boolean success,List<RankInfoBean> rankInfos, Call call, @Nullable Response response, @Nullable Exception e) {
		super.onAfter(success,rankInfos, call, response, e);
		// hideProgress sits in onAfter, pairing with the showProgress call in onBefore.
		activity.hideProgress();
	}
}
