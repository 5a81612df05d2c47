// Stand-in for the iAppPay account service (AuthService) behind the ui.account pages. No iAppPay
// account server is reached here: every request fails as if the network were down, unless a test
// sets reply, which then answers every request. The outcome reaches the callback on the main thread.
package auth;

import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.authentactor.LoginBean;
import com.iapppay.interfaces.bean.RegisterBean;

import org.json.JSONObject;

public class AuthService {

    /** Outcome of one account request, as the server's JSON reply. */
    public interface AuthCallback {
        void onSuccess(JSONObject response);

        void onFail(JSONObject error);
    }

    /** Set by a test: the reply given to every request. */
    public static JSONObject reply;

    private static final AuthService INSTANCE = new AuthService();

    public static AuthService getInstance() {
        return INSTANCE;
    }

    public void login(LoginBean bean, AuthCallback callback) {
        answer(callback);
    }

    public void sendSmsCode(String phone, AuthCallback callback) {
        answer(callback);
    }

    public void verifySmsCode(RegisterBean bean, AuthCallback callback) {
        answer(callback);
    }

    public void register(RegisterBean bean, AuthCallback callback) {
        answer(callback);
    }

    public void sendRetrieveSmsCode(String phone, AuthCallback callback) {
        answer(callback);
    }

    public void verifyRetrieveSmsCode(RegisterBean bean, AuthCallback callback) {
        answer(callback);
    }

    public void resetPassword(String password, RegisterBean bean, AuthCallback callback) {
        answer(callback);
    }

    public void verifyPassword(String password, AuthCallback callback) {
        answer(callback);
    }

    public void modifyPassword(String newPassword, String account, AuthCallback callback) {
        answer(callback);
    }

    private void answer(final AuthCallback callback) {
        final JSONObject answer = reply;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer != null) {
                    callback.onSuccess(answer);
                } else {
                    callback.onFail(new JSONObject());
                }
            }
        });
    }
}
