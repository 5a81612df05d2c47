// Stand-in for the iAppPay account SDK page switcher (AccountOperator): moves the shared account
// dialog of ui.account from one page to the next.
package operator;

import android.content.Context;

import com.iapppay.interfaces.bean.RegisterBean;
import com.iapppay.interfaces.callback.IAuthCallback;

import ui.account.LoginPage;
import ui.account.ModifyPasswordPage;
import ui.account.RegisterPage;
import ui.account.RetrievePasswordView;
import ui.account.SetNewPasswordView;
import ui.account.SetPasswordPage;

public class AccountOperator {

    /** Register: phone number and SMS code. */
    public static void open(Context context) {
        RegisterPage.getInstance().open(context);
    }

    /** Forgotten password: phone number and SMS code. */
    public static void openRetrievePassword(Context context) {
        RetrievePasswordView.getInstance().show(context);
    }

    /** Register, after the SMS code was accepted: the password. */
    public static void onSmsCodeVerified(Context context, RegisterBean bean, IAuthCallback callback) {
        new SetPasswordPage(context, bean, callback).initViews();
    }

    /** Forgotten password, after the SMS code was accepted: the new password. */
    public static void showSetNewPassword(Context context, RegisterBean bean, IAuthCallback callback) {
        new SetNewPasswordView(context, bean, callback).initViews();
    }

    /** Password change, after the old password was accepted: the new password. */
    public static void onPasswordVerified(Context context, String password, IAuthCallback callback) {
        new ModifyPasswordPage(context, password, callback).initViews();
    }

    /** Closes the account dialog. */
    public static void close(Context context) {
        LoginPage.getInstance().getDialog().dismiss();
    }
}
