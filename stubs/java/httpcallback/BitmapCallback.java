/*
 * Stand-in for the image callback of the okhttputils-style HTTP facade (see http.HttpClient):
 * decodes the response body into a Bitmap.
 */
package httpcallback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends HttpCallback<Bitmap> {
    @Override
    public Bitmap parseResponse(Response response) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
