/*
 * Stand-in for the text callback of the okhttputils-style HTTP facade (see http.HttpClient):
 * gives the response body as a String.
 */
package httpcallback;

import okhttp3.Response;

public abstract class StringCallback extends HttpCallback<String> {
    @Override
    public String parseResponse(Response response) throws Exception {
        return response.body().string();
    }
}
