/*
 * Stand-in for the GET request of the okhttputils-style HTTP facade (see HttpClient): the params
 * go into the query string. Also serves DELETE.
 */
package http;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends HttpError<GetRequest> {
    public GetRequest(String url, String method) {
        super(url, method);
    }

    @Override
    protected Request.Builder createRequest() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(builder.build()).method(method, null);
    }
}
