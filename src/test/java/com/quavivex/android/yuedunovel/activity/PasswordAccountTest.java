/*
 * Drives the account screens under Robolectric against the `server` inherited from `AccountSteps`.
 * The tests cover registering from the login screen and then logging back in with the password, a
 * registration whose server address cannot be reached, and resetting a forgotten password. Each
 * test builds its screens, types into fields by id, clicks, and then waits on a condition or a
 * toast because the answers arrive asynchronously. `UserManager`'s account is the shared state,
 * and it is cleared before each fresh login so that the user id checked afterwards can only have
 * come from that login.
 */
package com.quavivex.android.yuedunovel.activity;

import android.app.Activity;

import com.quavivex.android.yuedunovel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.concurrent.Callable;

import app.user.UserManager;
import quavivex.android.yuedunovel.library.activity.AccountSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


public class PasswordAccountTest extends AccountSteps {

    /**
     * The register-then-login test uses this number, while the other tests use 13700000012 and
     * 13700000013, so each test works with its own account on the shared server.
     */
    private static final String PHONE = "13700000011";

    @Test
    public void registerThenLogInWithPassword() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Drops any account left by an earlier test, so the user id compared after registering is
        // the one this registration set.
        UserManager.getInstance().clearAccount();
        login.findViewById(R.id.register_now_tv).performClick();
        // `follow` hands back the screen the register link started, and the registration is filled
        // in on that screen.
        final Activity register = follow(login);
        register(server, register, PHONE, "secret12");
        assertEquals(server.userIdByPhone(PHONE), UserManager.getInstance().getUserId());
        // A successful registration finishes both the register screen and the login screen that
        // opened it.
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());

        // Cleared again so that the next user-id check proves the password login set the account,
        // not the earlier registration.
        UserManager.getInstance().clearAccount();
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.login_phone_et, PHONE);
        type(again, R.id.login_psw_et, "secret12");
        again.findViewById(R.id.login_btn).performClick();
        // The login screen finishing itself is the sign that the password login succeeded.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.isFinishing();
            }
        });
        assertEquals(server.userIdByPhone(PHONE), UserManager.getInstance().getUserId());
    }

    @Test
    public void registerCheckThatFailsLeavesTheScreenUsable() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_phone_et, "13700000013");
        type(register, R.id.register_code_et, "123456");
        type(register, R.id.register_psw_et, "secret12");
        // Binding port 0 lets the system pick a free port, and closing the socket at once leaves a
        // known port with nothing listening, so requests to it are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The client is pointed at that dead address before the register click, so the
        // registration check fails on connection.
        System.setProperty("server.address", "127.0.0.1:" + closed.getLocalPort());
        register.findViewById(R.id.register_btn).performClick();
        // Passes once the latest dialog has been dismissed after the failure, meaning the screen
        // is not left blocked behind it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        final String phone = "13700000012";
        // Registers the number directly through the server first, so asking for a code on the
        // register screen hits the already-registered branch.
        register(server, phone, "first123");
        Activity twice = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(twice, R.id.register_phone_et, phone);
        twice.findViewById(R.id.get_code_tv).performClick();
        awaitToast("该手机号已注册");

        UserManager.getInstance().clearAccount();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_psw_tv).performClick();
        final Activity forget = follow(login);
        type(forget, R.id.register_phone_et, phone);
        forget.findViewById(R.id.get_code_tv).performClick();
        awaitToast("验证码已发送，请注意查收!");
        // Picks a code that cannot match: if the server's last SMS code is "000000" it types
        // "111111", otherwise "000000", so the first submit always fails.
        type(forget, R.id.register_code_et, "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
        type(forget, R.id.register_psw_et, "second12");
        forget.findViewById(R.id.register_btn).performClick();
        awaitToast("验证码错误");
        // A wrong code keeps the reset screen open for another attempt.
        assertFalse(forget.isFinishing());
        type(forget, R.id.register_code_et, server.lastSmsCode(phone));
        forget.findViewById(R.id.register_btn).performClick();
        awaitToast("修改成功");
        assertTrue(forget.isFinishing());

        LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(old, R.id.login_phone_et, phone);
        type(old, R.id.login_psw_et, "first123");
        old.findViewById(R.id.login_btn).performClick();
        // The replaced password is rejected and leaves no account set.
        awaitToast("账号或密码错误");
        assertNull(UserManager.getInstance().getAccount());
        type(old, R.id.login_psw_et, "second12");
        old.findViewById(R.id.login_btn).performClick();
        // Only the new password logs in, which shows as a non-null account.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getAccount() != null;
            }
        });
    }
}
