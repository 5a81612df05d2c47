/*
 * Stores whether a first-recharge offer should show. A reply with code 200 has its datas field
 * parsed as nested JSON text, and its isShowOneRecharge flag is saved under oneRechargeKey. Any
 * other code, or a JSONException, saves false instead, so every successful reply writes the
 * preference.
 */
package app.user;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.io.PreferenceUtils;

class OneRechargeCallback extends GsonCallback<String> {
    final UserManager outer;

    OneRechargeCallback(UserManager outer, Class clazz) {
        super(clazz);
        this.outer = outer;

    }

    @Override
    public void onSuccess(boolean isFromCache, String s, Request request, @Nullable Response response2) {
        try {
            JSONObject json = new JSONObject(s);
            int code = json.optInt("code");
            if (code == 200) {
                String str = json.optString("datas");
                // If datas is missing or not JSON text, or the flag is missing, the JSONException
                // path stores false.
                JSONObject data = new JSONObject(str);
                boolean t = data.getBoolean("isShowOneRecharge");
                PreferenceUtils.put(UserManager.context, UserManager.oneRechargeKey, t);
            } else {
                PreferenceUtils.put(UserManager.context, UserManager.oneRechargeKey, false);
            }
        } catch (JSONException e) {
            PreferenceUtils.put(UserManager.context, UserManager.oneRechargeKey, false);
        }
    }
}
