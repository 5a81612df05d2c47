/*
 * Drives WebViewActivity's progress bar from the WebView's load progress. Values below 100 show
 * the bar and set its progress, and 100 fills the bar and then hides it.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    ProgressWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Set on every call so the bar's range matches the 0 to 100 scale of newProgress.
        activity.progressbar.setMax(100);
        // For example, 40 shows the bar at 40 of 100, and a later 100 hides it.
        if (newProgress < 100) {
            if (activity.progressbar.getVisibility() != View.VISIBLE) {
                activity.progressbar.setVisibility(View.VISIBLE);
            }
            activity.progressbar.setProgress(newProgress);
        } else {
            activity.progressbar.setProgress(100);
            activity.progressbar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
