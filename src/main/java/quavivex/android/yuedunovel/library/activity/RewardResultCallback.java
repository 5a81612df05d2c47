/*
 * Handles the server result of a reward request. Progress shows before the request and is hidden
 * on success or error. Code 0 closes the dialog, stores the new balance, broadcasts yuebi_changed
 * within this app and finishes with RESULT_OK carrying addCount. Code 1 updates the balance
 * without finishing. Other codes and errors toast a failure.
 */
package quavivex.android.yuedunovel.library.activity;

import http.HttpError;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.RewardResultBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class RewardResultCallback extends GsonCallback<RewardResultBean>{

	final RewardActivity activity;
	private final Dialog dialog;
	/**
	 * addCount goes back to the caller in the result intent under the key addCount.
	 */
	private final int addCount;
	
	RewardResultCallback(RewardActivity activity,Class aClass,Dialog dialog,int addCount) {
		super(aClass);
		this.activity = activity;
		this.dialog = dialog;
		this.addCount = addCount;
	}

	@Override
	public void onBefore(HttpError request) {
		super.onBefore(request);
		activity.showProgress();
	}

	@Override
	public void onSuccess(boolean success,RewardResultBean resultBean, Request request, @Nullable Response response) {
		activity.hideProgress();
		// A null bean skips all handling after progress is hidden, and no toast is shown.
		if (resultBean != null) {
			switch (resultBean.code) {
			case 0:
				dialog.dismiss();
				// deductionCoins is written as the balance before the broadcast, so receivers of
				// yuebi_changed read the updated value.
				activity.getAccount().setBalance(resultBean.deductionCoins);
				activity.sendBroadcast(new Intent("yuebi_changed").setPackage(activity.getPackageName()));
				activity.showToast("打赏成功");
				Intent intent = new Intent();
				intent.putExtra("addCount", addCount);
				activity.setResult(Activity.RESULT_OK,intent);
				activity.finish();
				break;
			// Code 1 also closes the dialog and syncs the balance, but it stays on screen with no
			// toast and no result set.
			case 1:
				dialog.dismiss();
				activity.getAccount().setBalance(resultBean.deductionCoins);
				activity.sendBroadcast(new Intent("yuebi_changed").setPackage(activity.getPackageName()));
				break;
			default:
				activity.showToast("打赏失败");
				break;
			}
		}
	}

	@Override
	public void onError(boolean isOk, Call call, @Nullable Response response, @Nullable Exception e) {
		super.onError(isOk, call, response, e);
		activity.hideProgress();
		activity.showToast("打赏失败");
	}
}
