/*
 * Stand-in for the request base of the okhttputils-style HTTP facade (see HttpClient): collects
 * params, files, headers and a tag, then runs the call on OkHttp 3, either blocking or with an
 * HttpCallback whose slots run on the main thread.
 */
package http;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import httpcallback.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpError<R extends HttpError<R>> {
    protected final String url;
    protected final String method;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, File> files = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private Object tag;

    protected HttpError(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public R addParam(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R addParams(Map<String, String> map) {
        params.putAll(map);
        return (R) this;
    }

    public R addFile(String key, File file) {
        files.put(key, file);
        return (R) this;
    }

    public R addHeader(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** Builds the OkHttp request for this method: the URL with or without the params, and the body. */
    protected abstract Request.Builder createRequest();

    private Call newCall() {
        Request request = createRequest().headers(headers.build()).tag(tag).build();
        return HttpClient.getInstance().getOkHttpClient().newCall(request);
    }

    /** Runs the request on the calling thread. */
    public Response execute() throws IOException {
        return newCall().execute();
    }

    /** Runs the request in the background; the callback's slots are called on the main thread. */
    public <T> void execute(final HttpCallback<T> callback) {
        callback.onBefore(this);
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    postError(callback, call, response, new IOException("HTTP " + response.code()));
                    return;
                }
                try {
                    T data = callback.parseResponse(response);
                    postSuccess(callback, data, call, response);
                } catch (Exception e) {
                    postError(callback, call, response, e);
                }
            }
        });
    }

    private <T> void postSuccess(final HttpCallback<T> callback, final T data, final Call call, final Response response) {
        HttpClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(false, data, call.request(), response);
                callback.onAfter(false, data, call, response, null);
            }
        });
    }

    private <T> void postError(final HttpCallback<T> callback, final Call call, final Response response, final Exception e) {
        HttpClient.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(false, call, response, e);
                callback.onAfter(false, null, call, response, e);
            }
        });
    }
}
