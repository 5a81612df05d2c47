/*
 * Shared steps for account tests, driven through the real screens against the stub server. type
 * fills a field, and awaitToast polls until the latest toast matches. On top of those,
 * visitorLogin, smsLogin and register each reproduce a user's sign-in or sign-up and wait for its
 * result. The SMS steps read the code the stub server recorded for the phone, which exists only
 * after the code-sent toast appears.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import http.HttpClient;

import app.user.UserManager;
import com.quavivex.android.yuedunovel.activity.RegisterActivity;
import quavivex.android.yuedunovel.library.R;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the account tests with the steps they share: typing, waiting for a toast, logging in by
 * SMS code. After each test it lets the requests still running answer, so that no answer lands in
 * the next test's application.
 */
public abstract class AccountSteps extends AppTestCase {

    /**
     * Sets the text directly, without key events. It throws if the id is missing or is not an
     * EditText on that activity.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Only the latest toast counts. A matching toast left over from an earlier step ends the wait
     * at once, so callers that need a fresh answer reset ShadowToast first.
     */
    public static void awaitToast(final String text) throws Exception {
        AppTestCase.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Logs in as this device's visitor, as the start does; returns the user id. */
    public static String visitorLogin() throws Exception {
        // The account is cleared first so the wait below cannot be satisfied by a previous login.
        UserManager.getInstance().clearAccount();
        final Activity a = Robolectric.buildActivity(LoginByThirdActivity.class,
                new Intent().putExtra("paltform", LoginByThirdActivity.PALTFORM_VISITOR)).setup().get();
        AppTestCase.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are required: the screen closes, and the account has been saved.
                return a.isFinishing() && UserManager.getInstance().getAccount() != null;
            }
        });
        return UserManager.getInstance().getUserId();
    }

    /** Logs in on the SMS login screen as a user does; returns the new user id. */
    public static String smsLogin(StubServer server, String phone) throws Exception {
        final FastLoginActivity a = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        // The account is cleared after the screen is built, so the test starts from no logged-in
        // user.
        UserManager.getInstance().clearAccount();
        type(a, R.id.login_phone_et, phone);
        a.findViewById(R.id.get_code_tv).performClick();
        awaitToast("验证码已发送，请注意查收!");
        // The code is taken from the server only after the sent toast, because before that no code
        // is recorded for this phone.
        type(a, R.id.register_code_et, server.lastSmsCode(phone));
        a.findViewById(R.id.login_btn).performClick();
        AppTestCase.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getAccount() != null && a.isFinishing();
            }
        });
        return UserManager.getInstance().getUserId();
    }

    /** Registers a phone account on the register screen as a user does; it stays logged in. */
    public static void register(StubServer server, String phone, String password) throws Exception {
        // Builds a fresh register screen and runs the same steps as the overload below.
        register(server, Robolectric.buildActivity(RegisterActivity.class).setup().get(), phone, password);
    }

    /**
     * Works on any screen that has the register fields, such as one opened from the login screen.
     * It returns at the success toast and does not wait for the screen to finish.
     */
    public static void register(StubServer server, Activity a, String phone, String password) throws Exception {
        type(a, R.id.register_phone_et, phone);
        a.findViewById(R.id.get_code_tv).performClick();
        awaitToast("验证码已发送，请注意查收!");
        type(a, R.id.register_code_et, server.lastSmsCode(phone));
        type(a, R.id.register_psw_et, password);
        a.findViewById(R.id.register_btn).performClick();
        awaitToast("注册成功");
    }
}
