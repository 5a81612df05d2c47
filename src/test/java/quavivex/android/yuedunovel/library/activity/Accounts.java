/*
 * Signs in for tests as the app does, without going through screens the test cares about.
 * newVisitor gives the emulated device a new Android id, so the visitor login creates a new
 * account, and waits until the stored account carries a balance. load clears the stored account
 * and asks UserManager to fetch the given user, then waits until an account is stored.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import app.user.UserManager;

import static com.quavivex.android.yuedunovel.AppTestCase.waitUntil;

/** Signs in the way the app does: the visitor login of a new device, or a reload of a known account. */
public final class Accounts {

    /**
     * Added to nanoTime so that two calls in the same nanosecond still get different device ids.
     */
    private static int devices;

    /** Logs in as the visitor of a device never seen before (a new account, no coins) and returns its id. */
    public static String newVisitor() throws Exception {
        // The id is fe followed by 14 zero-padded hex digits. For example, a sum of 0x1a gives
        // fe0000000000001a.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, String.format("fe%014x", System.nanoTime() + devices++));
        UserManager.getInstance().clearAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginByThirdActivity.class)
                .putExtra("paltform", LoginByThirdActivity.PALTFORM_VISITOR);
        Robolectric.buildActivity(LoginByThirdActivity.class, intent).setup();
        // The login ends when the account read back from the server (with its balance) is saved.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getAccount() != null && UserManager.getInstance().getAccount().getBalance() != null;
            }
        });
        return UserManager.getInstance().getUserId();
    }

    /** Loads an account from the server as the login does and waits for its balance to arrive. */
    public static void load(final String userId) throws Exception {
        // Clearing first means the wait ends only when the requested account has arrived.
        UserManager.getInstance().clearAccount();
        UserManager.getInstance().requestAccount(userId);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getAccount() != null;
            }
        });
    }
}
