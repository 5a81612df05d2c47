/*
 * Loads one page of recharge records for the records screen, using the activity's startCount as
 * the paging offset. Only the first page (offset 0) shows a progress indicator and adds the header
 * view. Only the first page switches to load state 3 when empty. Each non-empty page is grouped
 * into sections and appended, and the offset advances by PAGE_SIZE.
 */
package quavivex.android.yuedunovel.library.activity;

import http.HttpError;

import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.RechargeBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class RechargeRecordsCallback extends GsonCallback<List<RechargeBean>> {

	final RechargeRecordsActivity activity;
	
	RechargeRecordsCallback(RechargeRecordsActivity activity,Type type) {
		super(type);
		this.activity = activity;
	}

	@Override
	public void onBefore(HttpError request) {
		super.onBefore(request);
		if (activity.startCount==0){
			activity.showProgress();
		}
	}

	@Override
	public void onSuccess(boolean success,List<RechargeBean> rechargeBeans, Request request, @Nullable Response response) {
		if(rechargeBeans != null && rechargeBeans.size() > 0){
			if (activity.startCount==0){
				// The header is added only with the first non-empty page, so it appears once.
				activity.mAdapter.addHeaderView(activity.headView);
			}
			activity.mAdapter.appendData(activity.groupBySection(rechargeBeans), true);
			// Advancing by one page moves the offset forward; with a PAGE_SIZE of 20, for example,
			// it goes 0, 20, 40.
			activity.startCount += activity.PAGE_SIZE;
		}else {
			if (activity.startCount==0) {
				activity.setLoadState(3);
			}
			// An empty or null page on any offset disables load-more, which ends paging.
			activity.mAdapter.setLoadMoreEnabled(false);
		}
	}

	@Override
	public void onError(boolean isOk, Call call, @Nullable Response response, @Nullable Exception e) {
		super.onError(isOk, call, response, e);
		// An error on a later page leaves the loaded list as it is. Only a network failure on the
		// first page shows load state 2.
		if(activity.startCount == 0 && activity.isNetworkException(e)){
			activity.setLoadState(2);
		}
	}

	@Override
	public void onAfter(boolean success,List<RechargeBean> rechargeBeans, Call call, @Nullable Response response, @Nullable Exception e) {
		super.onAfter(success,rechargeBeans, call, response, e);
		activity.hideProgress();
	}
}
