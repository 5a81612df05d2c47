/*
 * Fetches the chapters not yet bought for the book info screen and offers them for purchase.
 * Progress is shown in onBefore and hidden on success or error. A non-empty list opens a
 * CatalogBuyPopup built from that list, the account's int balance, its score, and whether
 * bookInfo.isFee equals 2. The option chosen there comes back through EbookInfoPurchaseListener to
 * buyChapters.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.List;

import reader.dialog.CatalogBuyPopup;
import http.HttpError;
import quavivex.android.yuedunovel.library.bean.CatalogUnBuyBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class EbookInfoUnBuyCallback extends GsonCallback<List<CatalogUnBuyBean>> {

    final EbookInfoActivity activity;

    EbookInfoUnBuyCallback(EbookInfoActivity activity, Type type) {
        super(type);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean b, List<CatalogUnBuyBean> catalogUnBuyBeans, Request request, @Nullable Response response) {
        activity.hideProgress();
        // A null or empty list shows a toast instead of opening an empty popup.
        if (catalogUnBuyBeans == null || catalogUnBuyBeans.isEmpty()) {
            activity.showToast("暂无需要购买的章节");
        } else {
            // activity.bookInfo must already be set, as EbookInfoCallback does on success, or
            // reading isFee throws NullPointerException.
            CatalogBuyPopup buyPop = new CatalogBuyPopup(activity.mContext, catalogUnBuyBeans,
                    activity.getAccount().getIntBalance(),
                    activity.getAccount().getScore(), activity.bookInfo.isFee == 2);
            buyPop.setListener(new EbookInfoPurchaseListener(this));
            buyPop.show();
        }
    }

    @Override
    public void onError(boolean b, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(b, call, response, e);
        activity.hideProgress();
        // A failed fetch shows its own toast after hiding progress.
        activity.showToast("获取未购买章节失败");
    }
}
