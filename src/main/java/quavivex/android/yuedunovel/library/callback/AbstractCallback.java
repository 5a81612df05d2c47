/*
 * Signs every request that goes through its subclasses, just before the request is sent.
 */
package quavivex.android.yuedunovel.library.callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.io.Md5Util;
import http.HttpError;

/**
 * Base of the app's JSON and text callbacks. Before a request is sent it adds nonce and timestamp,
 * then sign: the MD5 of all params as "key=value" pairs joined with '&', in key order.
 */
public abstract class AbstractCallback<T> extends BaseCallback<T> {

    @Override
    public void onBefore(HttpError request) {
        // super runs first, so any parameter it adds is signed too.
        super.onBefore(request);
        // The nonce is 32 hex characters: a random UUID with its four dashes removed.
        request.addParam("nonce", UUID.randomUUID().toString().replace("-", ""));
        request.addParam("timestamp", String.valueOf(System.currentTimeMillis()));
        // Read after nonce and timestamp are added, so both are part of the signed text. sign
        // itself is added afterwards and is not part of its own input.
        Map<String, String> params = request.getParams();
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys, new StringComparator(this));
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // A null value is appended as the text "null".
            builder.append(key).append('=').append(params.get(key));
        }
        request.addParam("sign", Md5Util.md5(builder.toString()));
    }
}
