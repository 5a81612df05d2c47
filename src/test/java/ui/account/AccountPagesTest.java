/*
 * Exercises the account dialog pages (login, register, retrieve password, modify password) in a
 * Robolectric activity, with AuthService answering every request from its static reply. Before
 * each test the login page opens on a fresh activity. Helpers find widgets by resource name in
 * whatever page LoginPage currently shows, type text, and click with a chosen reply. The asserts
 * check toasts, the visible layout, the dialog state and the log of callback outcomes in results,
 * which is never cleared within a test.
 */
package ui.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.iapppay.interfaces.callback.IAuthCallback;
import com.iapppay.interfaces.network.protocol.response.BaseResponse;
import com.quavivex.android.yuedunovel.AppTestCase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import auth.AuthService;
import resource.ResourceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountPagesTest extends AppTestCase {

    /**
     * Carries a Header with RetCode 0 and a VerifySchema with Result OK; the tests give this one
     * reply to every kind of request.
     */
    private static final String OK = "{\"Header\":{\"RetCode\":0},\"VerifySchema\":{\"Result\":\"OK\"}}";

    private Activity host;
    /**
     * Each callback outcome appends "ok " or "fail ", so the asserts check both how many outcomes
     * there were and their order.
     */
    private final StringBuilder results = new StringBuilder();
    private final IAuthCallback callback = new IAuthCallback() {
        @Override
        public void onSuccess(BaseResponse response) {
            results.append("ok ");
        }

        @Override
        public void onFail(JSONObject error) {
            results.append("fail ");
        }
    };

    @Before
    public void openLogin() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginPage.getInstance().open(host, 600, "login_ui", callback);
    }

    @After
    public void clearReply() {
        // reply is static, so without this one test's reply would answer the next test's requests.
        AuthService.reply = null;
    }

    private View view(String name) {
        return LoginPage.getInstance().getView().findViewById(ResourceUtil.getId(host, name));
    }

    private void type(String name, String text) {
        ((EditText) view(name)).setText(text);
    }

    /** Clicks with the given server reply (null: no network) and lets the answer arrive. */
    private void click(String name, String reply) throws Exception {
        // AuthService copies reply when the request is made, so it must be set before the click;
        // null makes it call onFail with an empty object.
        AuthService.reply = reply == null ? null : new JSONObject(reply);
        view(name).performClick();
        // The answer is posted to the main looper, so the asserts after a click rely on this wait
        // letting that post run.
        waitUntil(() -> true);
    }

    private boolean shown(String layout) {
        return view(layout).getVisibility() == View.VISIBLE;
    }

    @Test
    public void loginPageLogsIn() throws Exception {
        type("et_login_ui_input_account", "reader1");
        type("et_login_ui_input_password", "123");
        assertFalse(view("tv_login_ui_click_btn").isEnabled());
        type("et_login_ui_input_password", "secret1");
        assertTrue(view("tv_login_ui_click_btn").isEnabled());
        // AuthService hands any non-null reply to onSuccess. The page only toasts this ErrMsg and
        // keeps the dialog open, and the log below shows that no callback fired.
        click("tv_login_ui_click_btn", "{\"Header\":{\"RetCode\":7,\"ErrMsg\":\"密码错误\"}}");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginPage.getInstance().getDialog().isShowing());
        click("tv_login_ui_click_btn", null);
        click("tv_login_ui_click_btn", OK);
        // Trace: the RetCode 7 reply added nothing, the null reply added "fail " and the OK reply
        // added "ok ".
        assertEquals("fail ok ", results.toString());
        assertFalse(LoginPage.getInstance().getDialog().isShowing());
    }

    @Test
    public void registerRetrieveAndModifyPages() throws Exception {
        click("tv_login_ui_register_account", OK);
        assertTrue(shown("rl_register_layout"));
        type("et_register_ui_input_phone_number", "13800000001");
        click("tv_register_ui_verification_code", OK);
        type("et_register_ui_input_verification_code", "123456");
        click("tv_register_ui_next_step", OK);
        assertTrue(shown("rl_set_password_layout"));
        type("et_set_password_ui_input_password", "secret1");
        type("et_set_password_ui_input_confirm_password", "secret2");
        // The confirmation differs from the password, so no callback fires and results stays
        // empty.
        click("tv_set_password_ui_submit", OK);
        assertEquals("", results.toString());
        type("et_set_password_ui_input_confirm_password", "secret1");
        click("tv_set_password_ui_submit", OK);
        assertEquals("ok ", results.toString());

        // The register success closed the dialog. Reopening on a new activity keeps results, hence
        // "ok ok " after the retrieve flow.
        openLogin();
        click("tv_login_ui_forgot_password", OK);
        assertTrue(shown("rl_retrieve_password_layout"));
        type("et_retrieve_password_ui_input_phone_number", "13800000001");
        click("tv_retrieve_password_ui_verification_code", OK);
        type("et_retrieve_password_ui_input_verification_code", "123456");
        click("tv_retrieve_password_ui_next_step", OK);
        assertTrue(shown("rl_set_new_password_layout"));
        type("et_set_new_password_ui_input_password", "newpass1");
        type("et_set_new_password_ui_input_confirm_password", "newpass1");
        click("tv_set_new_password_ui_submit", OK);
        assertEquals("ok ok ", results.toString());

        openLogin();
        // Built directly with the test's host and callback; the assert below finds its layout
        // through LoginPage's current view.
        new VerifyPasswordPage(host, callback).initViews();
        assertTrue(shown("rl_modify_password_layout"));
        type("et_modify_password_ui_input_password", "newpass1");
        click("tv_modify_password_ui_confirm", OK);
        assertTrue(shown("rl_set_password_modify_layout"));
        type("et_set_password_modify_ui_input_password", "third123");
        type("et_set_password_modify_ui_input_password_repeat", "third123");
        click("tv_set_password_modify_ui_confirm", OK);
        assertEquals("ok ok ok ", results.toString());
        assertFalse(LoginPage.getInstance().getDialog().isShowing());
    }
}
