/*
 * Tests the web page screen and the new-year page. The web screen shows its title and loads the
 * given URL. When its JavaScript bridge reports payment complete, it closes and broadcasts the
 * result. The new-year page shows its text and closes from its back button.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import quavivex.android.yuedunovel.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestCase {

    @Test
    public void opensPageAndPayCompleteClosesIt() throws Exception {
        // The host comes from the server.address system property.
        String url = "http://" + System.getProperty("server.address") + "/shucheng/index.php?c=wxpay&a=page&orderId=1";
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.TITLE, "活动").putExtra(WebViewActivity.URL, url);
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        assertTrue(screenText(a.getWindow().getDecorView()).contains("活动"));
        assertEquals(url, shadowOf(a.webView).getLastLoadedUrl());
        // Calls the bridge directly, as the page's script would.
        new WebViewActivity.JsBridge(a).payComplete();
        waitUntil(() -> a.isFinishing());
        // Takes the most recent broadcast, the one payComplete sent.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals("pay_complete", sent.getAction());
        // A result of 1 is expected; the default of 0 would mean the extra was missing.
        assertEquals(1, sent.getIntExtra("result", 0));
    }

    @Test
    public void newYearPageOpensAndCloses() throws Exception {
        NewYearAActivity a = Robolectric.buildActivity(NewYearAActivity.class).setup().get();
        assertTrue(screenText(a.getWindow().getDecorView()).contains("新年活动"));
        a.findViewById(R.id.iv_return).performClick();
        assertTrue(a.isFinishing());
    }
}
