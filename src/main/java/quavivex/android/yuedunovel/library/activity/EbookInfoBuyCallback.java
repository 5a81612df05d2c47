/*
 * Handles the result of a purchase made from the book info screen. Progress is shown in onBefore
 * and hidden on success or error, and a failed request also shows a toast. On success the result
 * code picks the outcome. Codes 0 and 1 both store the returned coins and score on the account and
 * broadcast yuebi_changed, and differ only in their toast. Codes 2 and 3 only show a toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.support.annotation.Nullable;

import http.HttpError;
import quavivex.android.yuedunovel.library.bean.YuebiBuyResult;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class EbookInfoBuyCallback extends GsonCallback<YuebiBuyResult> {

    final EbookInfoActivity activity;

    EbookInfoBuyCallback(EbookInfoActivity activity, Class clz) {
        super(clz);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean b, YuebiBuyResult yuebiBuyResult, Request request, @Nullable Response response) {
        activity.hideProgress();
        // A null result returns silently once progress is hidden.
        if (yuebiBuyResult == null) {
            return;
        }
        // A code other than 0 to 3 matches no case, so nothing is shown or changed.
        switch (yuebiBuyResult.code) {
            case 0:
                // deductionCoins is passed to setBalance as it is; no arithmetic on the balance
                // happens here.
                activity.getAccount().setBalance(yuebiBuyResult.deductionCoins);
                activity.getAccount().updateScore(yuebiBuyResult.score);
                activity.sendBroadcast(new Intent("yuebi_changed"));
                activity.showToast("购买成功");
                break;
            case 1:
                activity.getAccount().setBalance(yuebiBuyResult.deductionCoins);
                activity.getAccount().updateScore(yuebiBuyResult.score);
                activity.sendBroadcast(new Intent("yuebi_changed"));
                activity.showToast("阅币不足,请充值");
                break;
            case 2:
                activity.showToast("所选章节都已购买过");
                break;
            case 3:
                activity.showToast("购买失败");
                break;
        }
    }

    @Override
    public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(b, call, response, e);
        activity.hideProgress();
        activity.showToast("购买失败");
    }
}
