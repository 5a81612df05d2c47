/*
 * Handles the reply to a score exchange on ExchangeActivity. Progress shows from onBefore until
 * the reply or an error arrives. A reply whose msg equals the success text clears the input,
 * stores the returned score, refreshes the balance display and broadcasts "yuebi_changed". Any
 * other reply shows its msg as a toast.
 */
package quavivex.android.yuedunovel.library.activity;

import http.HttpError;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import quavivex.android.yuedunovel.library.bean.ScoreExchangeBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class ExchangeCallback extends GsonCallback<ScoreExchangeBean> {
    final ExchangeActivity activity;

    ExchangeCallback(ExchangeActivity activity, Class<ScoreExchangeBean> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onBefore(HttpError request) {
        super.onBefore(request);
        activity.showProgress();

    }

    @Override
    public void onSuccess(boolean isFromCache,
                          ScoreExchangeBean response, Request request,
                          @Nullable Response ret) {
        activity.hideProgress();
        if (response != null) {
            Log.d("TAG179","response="+response.msg);
            Log.d("TAG179","response="+response.result);
            Log.d("TAG179","response="+response.score);
        }
        if (response != null) {
            // Success is decided only by msg matching this exact text. The result field is logged
            // above but never checked.
            if (response.msg.equals("兑换成功")) {
                activity.showToast("兑换成功");
                activity.et_input.setText("");
                // The score returned by the server replaces the stored value rather than adjusting
                // it.
                activity.getAccount().setScore(response.score);
                activity.updateBalance();
                activity.sendBroadcast(new Intent("yuebi_changed"));
            } else {
                // Joining with an empty string turns a null msg into the text "null" instead of
                // passing null to showToast.
                activity.showToast(""+response.msg);
            }
        }else{
            // A null parsed reply gets the same failure toast as a network error.
            activity.showToast("兑换失败");
        }

    }

    @Override
    public void onError(boolean isFromCache,
                        Call call, @Nullable Response response,
                        @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        activity.hideProgress();
        activity.showToast("兑换失败");
    }
}
