/*
 * Changes a registered user's password from the profile screen, then proves the new password logs
 * in. The steps check, in order, the confirm button's initial state, the mismatch check and the
 * wrong-old-password answer before the successful change.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;

import com.quavivex.android.yuedunovel.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChangePasswordActivityTest extends AccountSteps {

    @Test
    public void passwordIsChangedFromProfile() throws Exception {
        final String phone = "13500000031";
        // Registration leaves the user logged in, so the profile and change screens act on this
        // account.
        register(server, phone, "first123");

        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_password).performClick();
        Activity change = follow(info);
        // The confirm action starts disabled while the fields are empty.
        assertFalse(change.findViewById(R.id.tv_right).isEnabled());
        type(change, R.id.et_input_old, "wrong123");
        type(change, R.id.et_input_new, "second12");
        type(change, R.id.et_check_new, "second13");
        change.findViewById(R.id.tv_right).performClick();
        // A mismatched confirmation is rejected before the old password is checked.
        awaitToast("确认密码与新密码不一致，请重新输入");
        type(change, R.id.et_check_new, "second12");
        change.findViewById(R.id.tv_right).performClick();
        awaitToast("原密码错误");
        type(change, R.id.et_input_old, "first123");
        change.findViewById(R.id.tv_right).performClick();
        awaitToast("修改成功");
        assertTrue(change.isFinishing());

        // The cached account is cleared so that only the new password can bring it back.
        UserManager.getInstance().clearAccount();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone_et, phone);
        type(login, R.id.login_psw_et, "second12");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getAccount() != null;
            }
        });
    }
}
