/*
 * Stand-in for the callback base of the okhttputils-style HTTP facade (see http.HttpClient).
 * Slots: onBefore (on the calling thread, before the request is sent), parseResponse (in the
 * background), then onSuccess or onError, and always onAfter (on the main thread).
 */
package httpcallback;

import android.support.annotation.Nullable;

import http.HttpError;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpCallback<T> {
    /** May add params or headers to the request. */
    public void onBefore(HttpError request) {
    }

    public abstract T parseResponse(Response response) throws Exception;

    public abstract void onSuccess(boolean isFromCache, T t, Request request, @Nullable Response response);

    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
    }

    public void onAfter(boolean isFromCache, @Nullable T t, Call call, @Nullable Response response, @Nullable Exception e) {
    }
}
