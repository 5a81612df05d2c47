/*
 * Finishes an avatar upload. A reply carrying a photoUrl is copied into the shared current
 * account, which is then saved and broadcast as success. A reply without a photoUrl, or a request
 * error, broadcasts failure. A null body does nothing.
 */
package app.user;

import android.support.annotation.Nullable;

import quavivex.android.yuedunovel.library.bean.UserPhotoBean;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class UploadPhotoCallback extends GsonCallback<UserPhotoBean> {
    final UserManager outer;


    UploadPhotoCallback(UserManager outer, Class clazz) {
        super(clazz);
        this.outer = outer;
    }

    @Override
    public void onSuccess(boolean isFromCache, UserPhotoBean response, Request request, @Nullable Response response2) {
        if (null != response) {
            if (null != response.photoUrl) {
                // Writes into the static UserManager.account, so that account must be non-null.
                // Saving it also triggers the VIP and first-recharge refreshes.
                UserManager.account.setPhotoUrl(response.photoUrl);
                outer.saveAccount(UserManager.account);
                UserManager.broadcastUserUpdate(UserManager.account, 1);
            } else {
                UserManager.broadcastUserUpdate(UserManager.account, 0);
            }
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
        super.onError(isFromCache, call, response, e);
        UserManager.broadcastUserUpdate(UserManager.account, 0);
    }
}
