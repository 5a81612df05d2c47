package quavivex.android.yuedunovel.library.activity;

import android.widget.EditText;

import com.quavivex.android.yuedunovel.AppTestCase;

import java.util.concurrent.Callable;

import app.user.UserManager;
import org.robolectric.Robolectric;
import quavivex.android.yuedunovel.library.R;
import server.StubServer;

/** Signs in as a user would: the SMS login screen with the code the server stand-in sent. */
final class Login {

    private Login() {
    }

    /** Logs the phone in and returns the server's user id for it. */
    static String sms(final StubServer server, final String phone) throws Exception {
        final FastLoginActivity login = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
        // A phone signed in before keeps its last code: wait for the new one (a new string).
        final String old = server.lastSmsCode(phone);
        login.findViewById(R.id.get_code_tv).performClick();
        AppTestCase.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastSmsCode(phone) != old;
            }
        });
        ((EditText) login.findViewById(R.id.register_code_et)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.login_btn).performClick();
        AppTestCase.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getAccount() != null
                        && phone.equals(UserManager.getInstance().getAccount().getMobile());
            }
        });
        return UserManager.getInstance().getUserId();
    }
}
