package quavivex.android.yuedunovel.library.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

/**
 * Loads web links inside the WebView and sends other schemes to an outside activity.
 */
class WebUrlClient extends WebViewClient {

    final WebViewActivity activity;

    WebUrlClient(WebViewActivity activity) {
        this.activity = activity;
    }

    // 处理url
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean b = true;
        // Only a URL whose scheme is "http" or "https" counts as a web link.
        if (!url.regionMatches(true, 0, "http:", 0, 5)&&!url.regionMatches(true, 0, "https:", 0, 6)){
            try {
                // Parses the URL as an intent URI.
                Intent i = Intent.getIntent(url);
                i.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing component and selector, plus the BROWSABLE category, leaves the system
                // to resolve the intent.
                i.setComponent(null);
                i.setSelector(null);
                activity.startActivity(i);
            } catch (URISyntaxException | ActivityNotFoundException e) {
                // A URL that cannot be parsed or has no app to open it falls back to the default handling.
                b = super.shouldOverrideUrlLoading(view, url);
            }
        }else {
            view.loadUrl(url);
        }

        return b;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

}
