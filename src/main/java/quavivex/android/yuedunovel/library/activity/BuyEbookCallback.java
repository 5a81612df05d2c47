/*
 * Handles the server reply to a book purchase paid in yuebi. Progress shows from onBefore until
 * the reply or an error arrives, and the result code decides what follows. Codes 0 and 1 sync the
 * account balance and score from the reply and broadcast "yuebi_changed". Codes 0 and 2 mark the
 * book as ordered and refresh the buy state. The confirmation dialog is dismissed for codes 0, 1
 * and 2 but stays open for code 3.
 */
package quavivex.android.yuedunovel.library.activity;

import http.HttpError;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.YuebiBuyResult;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 购买图书的回调
 */
class BuyEbookCallback extends GsonCallback<YuebiBuyResult> {
	final Dialog dialog;
	final EbookInfoActivity activity;

	BuyEbookCallback(EbookInfoActivity activity, Class<YuebiBuyResult> clazz,Dialog dialog) {
		super(clazz);
		this.activity = activity;
		this.dialog=dialog;
	}

	@Override
	public void onBefore(HttpError request) {
		super.onBefore(request);
		activity.showProgress();

	}
	@Override
	public void onSuccess(boolean isFromCache,
			YuebiBuyResult yuebiBuyResult, Request request,
			@Nullable Response response) {
		activity.hideProgress();
		if (yuebiBuyResult != null) {
		// A null result, or a code outside 0 to 3, only hides the progress and shows no toast.
		switch (yuebiBuyResult.code) {
		case 0:
			dialog.dismiss();
			// The balance is set directly to deductionCoins rather than reduced by it.
			activity.getAccount().setBalance(yuebiBuyResult.deductionCoins);
			activity.getAccount().updateScore(yuebiBuyResult.score);
			activity.sendBroadcast(new Intent("yuebi_changed"));
			
			activity.bookInfo.isOrder=true;
			activity.showToast("购买成功");
			activity.updateBuyState();
			break;

		case 1://阅币不足，请充值
			dialog.dismiss();
			activity.getAccount().setBalance(yuebiBuyResult.deductionCoins);
			activity.getAccount().updateScore(yuebiBuyResult.score);
			activity.sendBroadcast(new Intent("yuebi_changed"));
			activity.showToast("阅币不足,请充值");
			break;
		case 2://已经购买过
			dialog.dismiss();
			activity.bookInfo.isOrder=true;
			activity.updateBuyState();
			activity.showToast("已购买过");
			break;
		case 3://购买失败
			activity.showToast("购买失败");
		break;
		}
		}

	}

	@Override
	public void onError(boolean isFromCache,
			Call call, @Nullable Response response,
			@Nullable Exception e) {
		super.onError(isFromCache, call, response, e);
		activity.hideProgress();
		activity.showToast("购买失败");
	}
}
