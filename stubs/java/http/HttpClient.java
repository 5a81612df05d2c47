/*
 * Stand-in for the okhttputils-style HTTP facade the app calls (the library is not on Maven
 * Central), written over OkHttp 3. When the system property server.address (host:port) is set,
 * every request goes to that host and port with its path and query kept.
 */
package http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {
    private static HttpClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient;
    private String debugTag;

    private HttpClient() {
        okHttpClient = new OkHttpClient.Builder().addInterceptor(new AddressInterceptor()).build();
    }

    public static void init(Application app) {
        getInstance();
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url, "GET");
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static GetRequest delete(String url) {
        return new GetRequest(url, "DELETE");
    }

    /** Logs every request URL under the given tag. */
    public HttpClient debug(String tag) {
        debugTag = tag;
        return this;
    }

    public HttpClient connectTimeout(int millis) {
        okHttpClient = okHttpClient.newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public HttpClient readTimeout(int millis) {
        okHttpClient = okHttpClient.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public HttpClient writeTimeout(int millis) {
        okHttpClient = okHttpClient.newBuilder().writeTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    Handler getMainHandler() {
        return mainHandler;
    }

    /** Sends the request to server.address when that property is set, and logs it in debug mode. */
    private class AddressInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String address = System.getProperty("server.address");
            if (address != null && !address.isEmpty()) {
                int colon = address.lastIndexOf(':');
                HttpUrl url = request.url().newBuilder().scheme("http")
                        .host(colon < 0 ? address : address.substring(0, colon))
                        .port(colon < 0 ? 80 : Integer.parseInt(address.substring(colon + 1)))
                        .build();
                request = request.newBuilder().url(url).build();
            }
            if (debugTag != null) {
                Log.d(debugTag, request.method() + " " + request.url());
            }
            return chain.proceed(request);
        }
    }
}
