/*
 * Handles the response to a single-chapter purchase on behalf of ReaderActivity. onBefore raises
 * the activity's isBuying flag and shows loading, and both onSuccess and onError take them down
 * again. onSuccess branches on the result code: codes 0 and 1 copy balance and score from the
 * result into the account and broadcast "yuebi_changed", while codes 0 and 2 mark the chapter as
 * bought.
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

class BuyChapterCallback extends GsonCallback<YuebiBuyResult> {
    final ReaderActivity activity;
    /**
     * The chapter handed to markBookBought when the server reports a purchase or an earlier
     * purchase.
     */
    final int chapterIndex;

    BuyChapterCallback(ReaderActivity activity, Class tClass, int chapterIndex) {
        super(tClass);
        this.activity = activity;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        // Set before the request runs and cleared in both onSuccess and onError, so it stays
        // true only while a purchase is in flight.
        activity.isBuying = true;
        activity.showLoading(0);
    }

    @Override
    public void onSuccess(boolean b, YuebiBuyResult yuebiBuyResult, Request request, @Nullable Response response) {
        activity.hideLoading();
        activity.isBuying = false;
        // A null result, or a code outside 0 to 3, ends here with loading hidden and nothing
        // shown.
        if (yuebiBuyResult != null) {
            switch (yuebiBuyResult.code) {
                case 0://正常购买
                    activity.getAccount().setBalance(yuebiBuyResult.deductionCoins);
                    activity.getAccount().updateScore(yuebiBuyResult.score);
                    // Tells any receiver registered for this action that the balance and score
                    // have changed.
                    activity.sendBroadcast(new Intent("yuebi_changed"));
                    activity.markBookBought(chapterIndex);
                    Toast.makeText(activity, "购买成功", Toast.LENGTH_SHORT).show();
                    break;
                case 1://没钱
                    // The account is refreshed from the result even though nothing was bought, so
                    // the local figures match what the server sent back.
                    activity.getAccount().setBalance(yuebiBuyResult.deductionCoins);
                    activity.getAccount().updateScore(yuebiBuyResult.score);
                    activity.sendBroadcast(new Intent("yuebi_changed"));
                    Toast.makeText(activity, "阅币不足,请充值", Toast.LENGTH_SHORT).show();
                    break;
                case 2://已经购买过
                    // Nothing is charged here, so the account is not updated, but the chapter
                    // still has to count as owned locally.
                    activity.markBookBought(chapterIndex);
                    Toast.makeText(activity, "已购买过", Toast.LENGTH_SHORT).show();
                    break;
                case 3://购买失败
                    Toast.makeText(activity, "购买失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void onError(boolean willRetry, Call call, @Nullable Response response, @Nullable Exception e) {
        // The base GsonCallback error handling runs first, and the flag and loading view are reset
        // only after it.
        super.onError(willRetry, call, response, e);
        activity.isBuying = false;
        activity.hideLoading();
        Toast.makeText(activity, "购买失败", Toast.LENGTH_SHORT).show();
    }
}
