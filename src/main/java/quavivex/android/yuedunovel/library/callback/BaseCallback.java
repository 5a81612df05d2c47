package quavivex.android.yuedunovel.library.callback;

import httpcallback.HttpCallback;
import http.HttpError;

/**
 * Base for plain HTTP callbacks. onBefore only passes the call on to the parent class.
 */
public abstract class BaseCallback<T> extends HttpCallback<T> {
    public BaseCallback() {
    }

    @Override
    public void onBefore(HttpError error) {
        super.onBefore(error);
    }
}
