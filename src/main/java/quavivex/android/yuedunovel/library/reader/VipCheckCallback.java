/*
 * Reads a JSON reply to set the activity's is_vipBook flag. Code 200 gives 1, and any other code
 * gives 2; a missing code reads as 0 through optInt and also gives 2. A reply that cannot be
 * parsed, or a failed request, finishes the activity.
 */
package quavivex.android.yuedunovel.library.reader;

import android.support.annotation.Nullable;
import android.util.Log;

import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class VipCheckCallback extends GsonCallback<String> {

    final ReaderActivity activity;

    VipCheckCallback(ReaderActivity activity, Class tClass) {
        super(tClass);
        this.activity = activity;
    }

    @Override
    public void onSuccess(boolean b, String s, Request request, @Nullable Response response) {
        try {
            Log.e("abcdefg", "s=" + s);
            JSONObject jo = new JSONObject(s);
            int code = jo.optInt("code");
            if (code == 200) {
                activity.is_vipBook = 1;
            } else {
                activity.is_vipBook = 2;
            }
        } catch (JSONException e) {
            activity.finish();
        }
    }

    @Override
    public void onError(boolean willRetry, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(willRetry, call, response, e);
        // The base error handling runs first, and then the reader screen is closed.
        activity.finish();
    }
}
