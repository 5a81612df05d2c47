/*
 * Turns an HTTP response body into a T, using either a Class or a generic Type chosen at
 * construction.
 */
package quavivex.android.yuedunovel.library.callback;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class GsonCallback<T> extends AbstractCallback<T> {
    private Class<T> clazz;
    private Type type;

    public GsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    public GsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T parseResponse(Response response) throws Exception {
        // The body is read once as text, and an empty body yields null without calling Gson.
        T t = null;
        String result = response.body().string();
        if(!TextUtils.isEmpty(result)) {
            // Only the Class constructor returns the raw text. A callback built with the Type
            // String.class leaves clazz null, so it parses the body as JSON instead.
            if (clazz == String.class) {
                t = (T) result;
            } else if (clazz != null) {
                t = new Gson().fromJson(result, clazz);
            } else if (type != null) {
                t = new Gson().fromJson(result, type);
            }
        }
        return t;
    }
}
