/*
 * Stores VIP details from a fetch reply and broadcasts the outcome. Code 200 saves the datas text
 * unchanged under vipInfoKey and broadcasts success. Any other code uses up one of vipRetryCount's
 * attempts: another fetch is scheduled in two seconds while attempts remain, and otherwise the
 * stored details are cleared and failure is broadcast.
 */
package app.user;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.io.PreferenceUtils;

class VipInfoCallback extends GsonCallback<String> {
    final UserManager outer;

    VipInfoCallback(UserManager outer, Class clazz) {
        super(clazz);
        this.outer = outer;
    }

    @Override
    public void onSuccess(boolean isFromCache, String s, Request call, @Nullable Response response) {
        try {
            JSONObject json = new JSONObject(s);
            int code = json.optInt("code");
            if (code == 200) {
                PreferenceUtils.put(UserManager.context, UserManager.vipInfoKey, json.optString("datas"));
                UserManager.broadcastVipUpdate(1);
            } else {
                // Example: after scheduleVipRetry(3), non-200 replies drop the count to 2 and then
                // 1, each time retrying, and the third drops it to 0 and gives up. Without a prior
                // schedule the count goes from 0 to -1, so the first failure gives up.
                outer.vipRetryCount--;

                if (outer.vipRetryCount > 0) {
                    outer.scheduleVipRetry(outer.vipRetryCount);
                } else {
                    PreferenceUtils.put(UserManager.context, UserManager.vipInfoKey, "");
                    UserManager.broadcastVipUpdate(0);
                }
            }

        } catch (JSONException e) {
        }
    }
}
