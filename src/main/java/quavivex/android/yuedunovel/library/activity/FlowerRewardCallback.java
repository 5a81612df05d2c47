/*
 * Handles the reply to a flower gift from FlowerActivity, with progress shown from onBefore until
 * the reply or an error arrives. Code 0 stores the returned balance and broadcasts
 * "yuebi_changed". It then finishes with RESULT_OK and an "addCount" extra. Code 1 also syncs the
 * balance but keeps the screen open and shows the server message. Any other code shows a failure
 * toast.
 */
package quavivex.android.yuedunovel.library.activity;

import http.HttpError;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.RewardResultBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class FlowerRewardCallback extends GsonCallback<RewardResultBean> {
    final FlowerActivity activity;
    /**
     * Count given at construction and returned unchanged to the caller as the addCount extra on
     * success.
     */
    final int addCount;
    FlowerRewardCallback(FlowerActivity activity, Class<RewardResultBean> clazz, int addCount) {
        super(clazz);
        this.activity = activity;
        this.addCount=addCount;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.showProgress();

    }

    @Override
    public void onSuccess(boolean isFromCache,
                          RewardResultBean result, Request request,
                          @Nullable Response ret) {
        activity.hideProgress();
        // A null result only hides the progress and shows nothing.
        if (result != null) {
            switch (result.code) {
                case 0:
                    activity.getAccount().setBalance(result.deductionCoins);
                    activity.sendBroadcast(new Intent("yuebi_changed"));
                    activity.showToast("赠送成功");
                    Intent intent=new Intent();
                    intent.putExtra("addCount", addCount);
                    // setResult must come before finish, or the calling activity would not receive
                    // RESULT_OK with addCount.
                    activity.setResult(Activity.RESULT_OK,intent);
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
    public void onError(boolean isFromCache,
                        Call call, @Nullable Response response,
                        @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        activity.hideProgress();
        activity.showToast("打赏失败");
    }
}
