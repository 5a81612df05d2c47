/*
 * Reads the JSON reply to a pay-refresh request. When the outer code is 200 and the num field
 * inside datas is positive, it asks UserManager to reload the current user's account and resets
 * the stored refresh counter to 0, so the next RefreshPayRunnable run stops polling.
 */
package quavivex.android.yuedunovel.library.base;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.user.UserManager;
import app.io.PreferenceUtils;

class RefreshPayCallback extends GsonCallback<String> {

    final RefreshPayRunnable refreshRunnable;

    RefreshPayCallback(RefreshPayRunnable refreshRunnable, Class<String> cls) {
        super(cls);
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void onSuccess(boolean isFromNetwork, String response, Request originalRequest, @Nullable Response cacheResponse) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            if(code == 200) {
                // datas is itself a JSON string and is parsed as a second object; a missing code
                // or num reads as 0, which skips the update.
                String datas = json.optString("datas");
                json = new JSONObject(datas);
                code = json.optInt("num");
                if(code > 0) {
                    UserManager.getInstance().requestAccount(UserManager.getInstance().getUserId());
                    PreferenceUtils.put(App.getInstance(), UserManager.refreshScoreKey, 0);
                }
            }

        } catch (JSONException e) {
        }
    }

}
