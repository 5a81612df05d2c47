/*
 * Checks the feedback screen: the send button stays disabled until there is real text, and sending
 * delivers the content to the server under the logged-in user and closes the screen.
 */
package quavivex.android.yuedunovel.library.activity;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FeedbackTest extends AppTestCase {

    /** Send is enabled only by text; the sent feedback is stored by the server and the screen closes. */
    @Test
    public void sendFeedback() throws Exception {
        String userId = AccountSteps.smsLogin(server, "13900000041");
        final FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertFalse(a.tv_right.isEnabled());
        // Whitespace-only content must keep send disabled, so blank text does not count as text.
        a.et_feedback_content.setText("   ");
        assertFalse(a.tv_right.isEnabled());
        a.et_feedback_content.setText("夜间模式太暗了");
        a.et_feedback_contactinfomation.setText("qq 10000");
        assertTrue(a.tv_right.isEnabled());
        a.tv_right.performClick();
        // Sending is asynchronous; the activity finishing marks the point where the server has
        // accepted the feedback, so the server check follows the wait.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
        assertTrue(server.feedback(userId).contains("夜间模式太暗了"));
    }
}
