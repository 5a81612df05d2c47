/*
 * Opens the page named by the intent's URL, under the intent's title, with JavaScript enabled.
 * WebUrlClient and ProgressWebChromeClient each receive this activity. The page can call the
 * bridge registered as "android", and JsBridge moves to the UI thread before running
 * PayCompleteRunnable. Both extras come from the intent built by open.
 */
package quavivex.android.yuedunovel.library.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseActivity;

/**
 * 网页：显示标题和加载进度，网页可通过 JS 接口 android.payComplete() 通知支付完成
 */
public class WebViewActivity extends BaseActivity {
    public static final String TITLE = "title";
    public static final String URL = "url";

    ProgressBar progressbar;
    WebView webView;

    public static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_return, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(TITLE));
        view.findViewById(R.id.iv_return).setOnClickListener(new WebCloseListener(this));
        return view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected View createBodyView(ViewGroup parent, Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.activity_webview, parent, false);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        webView = (WebView) view.findViewById(R.id.webView);
        // JavaScript must be enabled for the page to reach the bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebUrlClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        // The bridge is registered before loadUrl, so the first page load can already see
        // window.android.
        webView.addJavascriptInterface(new JsBridge(this), "android");
        webView.loadUrl(getIntent().getStringExtra(URL));
        return view;
    }

    /**
     * 网页调用的接口，运行在网页的线程上
     */
    static class JsBridge {
        /**
         * Held strongly, so the activity stays reachable for as long as the WebView keeps this
         * bridge.
         */
        final WebViewActivity activity;

        JsBridge(WebViewActivity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void payComplete() {
            // Posting through runOnUiThread is what lets PayCompleteRunnable touch views; the
            // runnable gets this bridge and reaches the screen through its activity field.
            activity.runOnUiThread(new PayCompleteRunnable(this));
        }
    }
}
