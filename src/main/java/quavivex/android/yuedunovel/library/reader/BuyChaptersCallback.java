/*
 * Handles the response to a multi-chapter purchase for ReaderActivity, following the same code
 * branches as the single-chapter callback. When showToast is false the purchase runs without a
 * loading view or any toast, but isBuying and the account are still updated. On success or an
 * earlier purchase the reader jumps to chapterIndex instead of marking a chapter bought.
 */
package quavivex.android.yuedunovel.library.reader;

import http.HttpError;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.Toast;

import quavivex.android.yuedunovel.library.bean.YuebiBuyResult;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class BuyChaptersCallback extends GsonCallback<YuebiBuyResult> {
    final ReaderActivity activity;
    /**
     * Controls both the loading view and every toast, so a false value gives a purchase with no
     * visible feedback.
     */
    final boolean showToast;
    final int chapterIndex;

    BuyChaptersCallback(ReaderActivity activity, Class tClass, boolean showToast, int chapterIndex) {
        super(tClass);
        this.activity = activity;
        this.showToast = showToast;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        // The flag is set whether or not feedback is shown, so a silent purchase still counts as
        // in flight.
        activity.isBuying = true;
        if (showToast) {
            activity.showLoading(0);
        }
    }

    @Override
    public void onSuccess(boolean b, YuebiBuyResult yuebiBuyResult, Request request, @Nullable Response response) {
        // hideLoading runs even when no loading was shown because showToast was false.
        activity.hideLoading();
        activity.isBuying = false;
        if (yuebiBuyResult != null) {
            switch (yuebiBuyResult.code) {
                case 0://正常购买
                    activity.getAccount().setBalance(yuebiBuyResult.deductionCoins);
                    activity.getAccount().updateScore(yuebiBuyResult.score);
                    activity.sendBroadcast(new Intent("yuebi_changed"));
                    // After a successful purchase the reader moves to the requested chapter
                    // instead of staying on the current page.
                    activity.jumpToChapter(chapterIndex);
                    if (showToast) {
                        Toast.makeText(activity, "购买成功", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The account is refreshed from the result even though nothing was bought.
                case 1://没钱
                    activity.getAccount().setBalance(yuebiBuyResult.deductionCoins);
                    activity.getAccount().updateScore(yuebiBuyResult.score);
                    activity.sendBroadcast(new Intent("yuebi_changed"));
                    if (showToast) {
                        Toast.makeText(activity, "阅币不足,请充值", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2://已经购买过
                    // An earlier purchase of every selected chapter still takes the reader to the
                    // target chapter.
                    activity.jumpToChapter(chapterIndex);
                    if (showToast) {
                        Toast.makeText(activity, "所选章节都已购买过", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3://购买失败
                    if (showToast) {
                        Toast.makeText(activity, "购买失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(boolean willRetry, Call call, @Nullable Response response, @Nullable Exception e) {
        // The base error handling runs first, and then the flag and loading view are reset.
        super.onError(willRetry, call, response, e);
        activity.isBuying = false;
        activity.hideLoading();
        if (showToast) {
            Toast.makeText(activity, "购买失败", Toast.LENGTH_SHORT).show();
        }
    }
}
