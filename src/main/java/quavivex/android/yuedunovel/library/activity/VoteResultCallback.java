/*
 * Handles the reply to a vote from MonthlyActivity, carrying addCount through to the caller's
 * result. onBefore shows the progress indicator, and both onSuccess and onError hide it. Result
 * code 0 is full success, and code 1 updates the balance but keeps the screen open with the
 * server's message. Any other code shows a fixed failure toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.RewardResultBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import http.HttpError;

class VoteResultCallback extends GsonCallback<RewardResultBean>
{
    final MonthlyActivity activity;

    final int addCount;

    VoteResultCallback(MonthlyActivity activity, Class clazz, int addCount)
    {
        super(clazz);
        this.activity = activity;
        this.addCount = addCount;
    }

    @Override
    public void onBefore(HttpError error)
    {
        super.onBefore(error);
        activity.showProgress();
    }

    @Override
    public void onSuccess(boolean isFromCache, RewardResultBean result, Request request, @Nullable Response response)
    {
        activity.hideProgress();

        // A null result only hides the indicator and shows nothing.
        if (result != null)
        {
            switch (result.code)
            {
                case 0:
                    // The balance is set to deductionCoins exactly as returned, and the
                    // "yuebi_changed" broadcast announces the change.
                    activity.getAccount().setBalance(result.deductionCoins);
                    activity.sendBroadcast(new Intent("yuebi_changed"));
                    activity.showToast("投票成功");
                    Intent intent = new Intent();
                    // addCount goes back under "addCount" in the RESULT_OK Intent before finish,
                    // so the screen that started this activity receives it with the result.
                    intent.putExtra("addCount", addCount);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    break;
                case 1:
                    activity.getAccount().setBalance(result.deductionCoins);
                    activity.sendBroadcast(new Intent("yuebi_changed"));
                    activity.showToast(result.msg);
                    break;
                default:
                    activity.showToast("投票失败");
                    break;
            }
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e)
    {
        super.onError(isFromCache, call, response, e);
        activity.hideProgress();
        activity.showToast("打赏失败");
    }
}
