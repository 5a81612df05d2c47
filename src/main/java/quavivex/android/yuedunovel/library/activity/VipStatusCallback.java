/*
 * Reads a raw JSON string reply on EbookInfoActivity and turns its code into is_vipBook before the
 * book details are shown. A code of 200 sets 1, and any other code sets 2. Unparseable JSON closes
 * the activity, and a request error sets load state 2.
 */
package quavivex.android.yuedunovel.library.activity;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class VipStatusCallback extends GsonCallback<String> {
    final EbookInfoActivity activity;

    VipStatusCallback(EbookInfoActivity activity, Class<String> clazz) {
        super(clazz);
        this.activity = activity;
    }
    @Override
    public void onSuccess(boolean isFromCache, String response, Request request, @Nullable Response ret) {
        // Progress is hidden only on this path; the error path sets the load state instead.
        activity.hideProgress();
        try {
            JSONObject jsonObject=new JSONObject(response);
            // optInt returns 0 when code is missing, which falls through to the value 2.
            int code=jsonObject.optInt("code");
            if (code==200){
                activity.is_vipBook=1;
            }else {
                activity.is_vipBook=2;
            }
            activity.showBookInfo();
        } catch (JSONException e) {
            activity.finish();
        }

    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        activity.setLoadState(2);

    }
}
