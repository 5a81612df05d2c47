/*
 * Handles the server reply to the book purchase confirmed in BookCatalogActivity's dialog.
 * Progress is shown before the request and hidden on both success and error. Codes 0 and 1 copy
 * the returned balance and score into the account and broadcast "yuebi_changed". Codes 0 and 2 set
 * bookInfo.isOrder and call markBookOrdered. Codes 0, 1 and 2 dismiss the dialog. Code 3 and
 * request errors show a failure toast and leave the dialog open.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.YuebiBuyResult;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import http.HttpError;

class BuyDialogCallback extends GsonCallback<YuebiBuyResult> {

    final BookCatalogActivity activity;
    final Dialog dialog;

    BuyDialogCallback(BookCatalogActivity activity, Class aClass, Dialog dialog) {
        super(aClass);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean isFromCache, YuebiBuyResult bean, Request request, @Nullable Response response) {
        activity.hideProgress();
        if (bean != null) {
            switch (bean.code) {
                case 0://购买成功
                    dialog.dismiss();
                    activity.getAccount().setBalance(bean.deductionCoins);
                    activity.getAccount().updateScore(bean.score);
                    activity.sendBroadcast(new Intent("yuebi_changed"));
                    // The flag is set before markBookOrdered is called, in both code 0 and code 2.
                    activity.bookInfo.isOrder = true;
                    activity.showToast("购买成功");
                    activity.markBookOrdered();
                    break;
                case 1://余额不足
                    dialog.dismiss();
                    activity.getAccount().setBalance(bean.deductionCoins);
                    activity.getAccount().updateScore(bean.score);
                    activity.sendBroadcast(new Intent("yuebi_changed"));
                    activity.showToast("阅币不足,请充值");
                    break;
                case 2://已购买
                    dialog.dismiss();
                    activity.bookInfo.isOrder = true;
                    activity.markBookOrdered();
                    activity.showToast("已购买过");
                    break;
                // This is the only result code that keeps the dialog on screen.
                case 3://购买失败
                    activity.showToast("购买失败");
                    break;
            }
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        activity.hideProgress();
        activity.showToast("购买失败");
    }
}
