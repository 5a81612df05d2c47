/*
 * Reads the VIP status reply for BookShelfFragment and stores the result in the fragment's
 * is_vipBook field. The reply is parsed as JSON text. A code of 200 stores 1; any other code
 * stores 2, including a missing one, since optInt then gives 0.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class VipStatusCallback extends quavivex.android.yuedunovel.library.callback.GsonCallback<String> {
        final BookShelfFragment bookShelfFragment;

        VipStatusCallback(BookShelfFragment bookShelfFragment, Class type) {
            super(type);
            this.bookShelfFragment = bookShelfFragment;
        }

        @Override
        public void onSuccess(boolean isFromCache, String data, Request request, @Nullable Response response) {
            // The progress dialog is dismissed before parsing, so it closes even when the body is
            // not valid JSON.
            bookShelfFragment.dismissProgressDialog();
            // 返回状态
            try {
                // A body that is not a JSON object throws JSONException, which is caught without
                // action and leaves is_vipBook unchanged.
                JSONObject json = new JSONObject(data);
                int code = json.optInt("code");
                if (code == 200) {
                    bookShelfFragment.is_vipBook = 1;
                }
                // 返回错误
                else {
                    bookShelfFragment.is_vipBook = 2;
                }
            } catch (JSONException e) {

            }
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception exception) {
            super.onError(isFromCache, call, response, exception);
            // A failed request leaves is_vipBook and the progress dialog alone; after the base
            // error handling it only sets load state 2.
            bookShelfFragment.setLoadState(2);
        }
    }
