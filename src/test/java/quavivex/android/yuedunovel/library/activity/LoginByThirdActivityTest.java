/*
 * Tests the one-tap and third-party sign-ins reached from the fast login screen. For the provider
 * buttons, the test fills UMShareAPI.userInfo with a profile, or leaves it null, clicks the
 * button, follows the activity it starts and waits for that activity to finish. The test expects a
 * null profile to log no one in. The visitor test checks that the same device always gets the same
 * account.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginByThirdActivityTest extends AccountSteps {

    /**
     * userInfo is static, so it is reset after every test to stop one test's profile from leaking
     * into the next.
     */
    @After
    public void clearSignIn() {
        UMShareAPI.userInfo = null;
    }

    /**
     * Clears the account only after the fast login screen is set up, so whatever account is
     * current afterwards comes from this sign-in alone.
     */
    private static Activity loginThrough(int button) throws Exception {
        FastLoginActivity fast = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        UserManager.getInstance().clearAccount();
        fast.findViewById(button).performClick();
        final Activity third = follow(fast);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return third.isFinishing();
            }
        });
        return third;
    }

    @Test
    public void visitorLoginKeepsOneAccountPerDevice() throws Exception {
        // Two visitor logins in a row must return the same id, which shows that the device keeps a
        // single visitor account.
        String[] ids = new String[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = visitorLogin();
        }
        assertNotNull(ids[0]);
        assertEquals(ids[0], ids[1]);
        // The expected nickname is "游客" plus the id, for example 游客123 for id 123; it is awaited
        // because the profile reaches the account later than the id.
        final String nickname = "游客" + ids[0];
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nickname.equals(UserManager.getInstance().getAccount().getNickname());
            }
        });
    }

    @Test
    public void qqSignInRegistersWithItsProfile() throws Exception {
        Map<String, String> info = new HashMap<>();
        info.put("openid", "qq-open-1");
        info.put("access_token", "qq-token-1");
        // A gender of "男" in the profile is expected to be stored as sex 1.
        info.put("gender", "男");
        info.put("screen_name", "QQ书友");
        UMShareAPI.userInfo = info;
        loginThrough(R.id.iv_tengxun);
        assertNotNull(UserManager.getInstance().getUserId());
        assertEquals("QQ书友", UserManager.getInstance().getAccount().getNickname());
        assertEquals(1, UserManager.getInstance().getAccount().getSex());
    }

    @Test
    public void cancelledSignInLogsNobodyIn() throws Exception {
        // With userInfo left null, the sign-in ends with the third-party screen finishing and no
        // account.
        assertTrue(loginThrough(R.id.iv_weixin).isFinishing());
        assertNull(UserManager.getInstance().getAccount());
    }
}
