/*
 * Redeems codes on the exchange screen and compares its toasts with the stub server's stored score
 * for a new visitor. A valid code adds 500 once, updates the shown score and clears the input.
 */
package quavivex.android.yuedunovel.library.activity;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExchangeActivityTest extends AppTestCase {

    /** Enters the code, confirms and returns the toast that answers. */
    private static String exchange(ExchangeActivity activity, String code) throws Exception {
        // Resetting first means the wait ends only on the toast this confirm produces.
        ShadowToast.reset();
        activity.et_input.setText(code);
        activity.tv_confirm.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void couponAddsScoreOnce() throws Exception {
        String userId = Accounts.newVisitor();
        // The score is read from the server, so the check below does not depend on the new
        // account's starting value.
        int score = server.score(userId);
        ExchangeActivity activity = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        assertEquals("兑换成功", exchange(activity, "sq500"));
        assertEquals(score + 500, server.score(userId));
        assertTrue(screenText(activity.getWindow().getDecorView()).contains("当前积分：" + (score + 500)));
        assertEquals("", activity.et_input.getText().toString());

        // The same code in another letter case counts as already used. Failed exchanges leave the
        // score unchanged.
        assertEquals("兑换码已使用", exchange(activity, "SQ500"));
        assertEquals("兑换码无效", exchange(activity, "NOPE"));
        assertEquals(score + 500, server.score(userId));
    }
}
