/*
 * Logs in as the visitor by running the third-party login screen with the visitor platform, then
 * polls until UserManager holds an account. If an account is already present it returns at once,
 * so callers may run it repeatedly.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import app.user.UserManager;

/** Logs in as the visitor, the way the start screen does. */
public final class StoreLogin {
    private StoreLogin() {
    }

    public static void visitor() throws Exception {
        if (UserManager.getInstance().getAccount() != null) {
            return;
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginByThirdActivity.class);
        i.putExtra("paltform", LoginByThirdActivity.PALTFORM_VISITOR);
        Robolectric.buildActivity(LoginByThirdActivity.class, i).setup();
        // Login completes asynchronously; the account appearing is the only sign it is done.
        AppTestCase.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return UserManager.getInstance().getAccount() != null;
            }
        });
    }
}
