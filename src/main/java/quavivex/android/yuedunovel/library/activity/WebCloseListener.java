/*
 * Finishes WebViewActivity when the view this listener is attached to is clicked.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

class WebCloseListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebCloseListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
