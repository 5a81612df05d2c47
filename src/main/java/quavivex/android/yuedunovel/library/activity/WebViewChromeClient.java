/*
 * Mirrors page load progress on the web view screen's progress bar.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient{
	final WebViewActivity activity;

	WebViewChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressbar.setMax(100);
		// Below 100 the bar is shown if it was INVISIBLE and set to the new value. At 100 it is
		// filled and then hidden with GONE.
		if (newProgress < 100) {
			if (activity.progressbar.getVisibility() == View.INVISIBLE) {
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
