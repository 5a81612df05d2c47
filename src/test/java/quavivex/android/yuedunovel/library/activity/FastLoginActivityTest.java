package quavivex.android.yuedunovel.library.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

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
        final FastLoginActivity a = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        UserManager.getInstance().clearAccount();
        final String phone = "13900000001";
        ((EditText) a.findViewById(R.id.login_phone_et)).setText(phone);
        a.findViewById(R.id.get_code_tv).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码已发送，请注意查收!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.time_code_tv).getVisibility());
        assertEquals("59秒后重新发送", ((android.widget.TextView) a.findViewById(R.id.time_code_tv)).getText().toString());
        ((EditText) a.findViewById(R.id.register_code_et)).setText(server.lastSmsCode(phone));
        a.findViewById(R.id.login_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getAccount() != null;
            }
        });
        assertEquals(server.userIdByPhone(phone), UserManager.getInstance().getUserId());
        boolean logined = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            logined |= "logined".equals(i.getAction());
        }
        assertTrue(logined);
    }

    @Test
    public void wrongOrEmptyCodeIsRefused() throws Exception {
        final FastLoginActivity a = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        UserManager.getInstance().clearAccount();
        ((EditText) a.findViewById(R.id.login_phone_et)).setText("13900000002");
        assertFalse(a.findViewById(R.id.login_btn).isClickable());
        a.findViewById(R.id.get_code_tv).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码已发送，请注意查收!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) a.findViewById(R.id.register_code_et)).setText("000000".equals(server.lastSmsCode("13900000002")) ? "111111" : "000000");
        a.findViewById(R.id.login_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(UserManager.getInstance().getAccount());
        ((EditText) a.findViewById(R.id.login_phone_et)).setText("1390000");
        a.findViewById(R.id.get_code_tv).performClick();
        assertEquals("手机号码输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
