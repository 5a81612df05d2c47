/*
 * Handles the server reply to a chapter purchase started from BookCatalogActivity. Progress is
 * shown before the request and hidden on both success and error. Codes 0 (bought) and 1 (not
 * enough balance) copy the returned coin balance and score into the account and broadcast
 * "yuebi_changed". Codes 0 and 2 (already bought) open the reader at the stored catalog entry and
 * position. Code 3 and any error show a failure toast. A null bean, or a code outside 0 to 3, does
 * nothing beyond hiding the progress.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.BookCatalog;
import quavivex.android.yuedunovel.library.bean.YuebiBuyResult;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import http.HttpError;

//购买章节请求监听器
class BuyChapterCallback extends GsonCallback<YuebiBuyResult> {

    final BookCatalogActivity activity;
    final BookCatalog catalog;
    /**
     * Index of the chosen chapter, passed unchanged to openReaderAfterUnlock together with
     * catalog.
     */
    final int position;

    BuyChapterCallback(BookCatalogActivity activity, Class aClass, BookCatalog catalog, int position) {
        super(aClass);
        this.activity = activity;
        this.catalog = catalog;
        this.position = position;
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
                    activity.getAccount().setBalance(bean.deductionCoins);//设置阅币
                    activity.getAccount().updateScore(bean.score);
                    // Sent only after the account has taken the new balance and score, so
                    // receivers of "yuebi_changed" read the updated values.
                    activity.sendBroadcast(new Intent("yuebi_changed"));
                    activity.showToast("购买成功");
                    activity.openReaderAfterUnlock(catalog, position);//跳转到阅读页
                    break;
                case 1://余额不足
                    activity.getAccount().setBalance(bean.deductionCoins);
                    activity.getAccount().updateScore(bean.score);
                    activity.sendBroadcast(new Intent("yuebi_changed"));
                    activity.showToast("阅币不足,请充值");
                    break;
                case 2://所选章节都已购买过
                    activity.showToast("所选章节都已购买过");
                    // The reader is opened without any change to the account, since nothing was
                    // charged.
                    activity.openReaderAfterUnlock(catalog, position);
                    break;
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
