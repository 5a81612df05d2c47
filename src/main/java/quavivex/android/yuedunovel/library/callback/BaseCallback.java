package quavivex.android.yuedunovel.library.callback;

import httpcallback.HttpCallback;
import request.HttpError;

/**
 * Base for plain HTTP callbacks. onStart only passes the call on to the parent class.
 */
public abstract class BaseCallback<T> extends HttpCallback<T> {
    public BaseCallback() {
    }

    @Override
    public void onStart(HttpError error) {
        super.onStart(error);
    }
}
