/*
 * Drives the phone-and-SMS-code login screen end to end against the test server that AccountSteps
 * supplies. The first test logs in, then checks three things: the server's user id for the phone,
 * the cached account and the "logined" broadcast. The second test moves the main looper's clock to
 * run the sixty-second resend countdown, then checks that a wrong code, and a too-short phone
 * number, are each refused with a toast.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FastLoginActivityTest extends AccountSteps {

    @Test
    public void smsCodeLogsIn() throws Exception {
        String userId = smsLogin(server, "13900000001");
        assertEquals(server.userIdByPhone("13900000001"), userId);
        assertEquals(userId, UserManager.getInstance().parseCachedAccount(userId).getUserId());
        boolean logined = false;
        // Scans every broadcast the application has sent; the |= keeps logined true once any
        // intent carries the "logined" action, whatever order the broadcasts came in.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            logined |= "logined".equals(i.getAction());
        }
        assertTrue(logined);
    }

    @Test
    public void codeCountsDownAndWrongOrEmptyCodeIsRefused() throws Exception {
        FastLoginActivity a = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        // Clears the account after setup so the later assertNull reflects only this test's failed
        // login and not an account left by an earlier test.
        UserManager.getInstance().clearAccount();
        type(a, R.id.login_phone_et, "13900000002");
        // With a phone typed but no code, the login button must not yet accept clicks.
        assertFalse(a.findViewById(R.id.login_btn).isClickable());
        a.findViewById(R.id.get_code_tv).performClick();
        awaitToast("验证码已发送，请注意查收!");
        // One simulated second after sending, the countdown is expected to read 59 and the
        // get-code row to be hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新发送", ((TextView) a.findViewById(R.id.time_code_tv)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.get_code_rl).getVisibility());
        // Fifty-nine more one-second steps make sixty in all, which ends the countdown and brings
        // the get-code row back.
        for (int i = 0; i < 59; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.get_code_rl).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.time_code_tv).getVisibility());

        // Picks a code that always differs from the one the server sent: if the last SMS code is
        // "000000" it types "111111", otherwise "000000".
        type(a, R.id.register_code_et, "000000".equals(server.lastSmsCode("13900000002")) ? "111111" : "000000");
        a.findViewById(R.id.login_btn).performClick();
        awaitToast("验证码错误");
        assertNull(UserManager.getInstance().getAccount());
        // A seven-digit number is refused at once, so the toast is read directly rather than
        // awaited.
        type(a, R.id.login_phone_et, "1390000");
        a.findViewById(R.id.get_code_tv).performClick();
        assertEquals("手机号码输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
