/*
 * Tests the VIP subscription screen for a new visitor account. A paid iAppPay order returns to the
 * main screen and later refreshes the stored VIP info. Unpaid Alipay and WeChat orders leave the
 * account without VIP. Dialogs elsewhere lead back to this screen. The payment SDKs are stubbed
 * through the static fields PayTask.resultStatus and IAppPay.paid, which a test sets and the
 * @After method resets. order clicks a plan tile, then a payment way in the popup, then confirm.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.iapppay.sdk.main.IAppPay;
import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.MainActivity;
import quavivex.android.yuedunovel.library.bean.VipUserInfo;
import reader.dialog.VipDialog;
import reader.dialog.VipOverdueDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipRechargeActivityTest extends AppTestCase {

    private String userId;
    private VipRechargeActivity activity;

    @Before
    public void open() throws Exception {
        userId = Accounts.newVisitor();
        // Waits until VIP info from an earlier account is cleared, so the no-VIP label reflects
        // the new account.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getVipUserInfo() == null;
            }
        });
        activity = Robolectric.buildActivity(VipRechargeActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        // Returns both stubs to the unpaid setting so a test that paid does not leak into the
        // next.
        PayTask.resultStatus = "6001";
        IAppPay.paid = false;
    }

    private void order(int planId, int payWayId) {
        activity.findViewById(planId).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every plan's payment popup hides the UnionPay option.
        assertEquals(View.GONE, content.findViewById(R.id.rb_unionPay).getVisibility());
        content.findViewById(payWayId).performClick();
        content.findViewById(R.id.tv_confirm).performClick();
    }

    private String vipDate() {
        return screenText(activity.findViewById(R.id.tv_vipDate));
    }

    @Test
    public void threeMonthsByIAppPayThenVipInfoRefreshed() throws Exception {
        assertEquals("未开通VIP包月\n", vipDate());
        // Makes the stubbed iAppPay report success for the coming order.
        IAppPay.paid = true;
        order(R.id.ll_vip2, R.id.rb_aibei);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // A successful payment finishes this screen and starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server still needs the order marked paid before it reports the account as VIP.
        assertTrue(server.markOrderPaid(server.lastOrderId(userId)));
        assertTrue(server.isVip(userId));
        // The VIP info is asked again after 2 s and kept.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getVipUserInfo() != null;
            }
        });
        String end = UserManager.getInstance().getVipUserInfo().getEndDate();
        // A new screen shows the end date from the refreshed info.
        activity = Robolectric.buildActivity(VipRechargeActivity.class).setup().get();
        assertEquals("VIP到期：" + end + "\n", vipDate());
    }

    @Test
    public void unpaidAlipayAndWechatOrdersMakeNoVip() throws Exception {
        order(R.id.ll_vip1, R.id.rb_aliPay);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastOrderId(userId) != null;
            }
        });
        // Kept so the test can show that the WeChat order below is a separate, newer order.
        String alipayOrder = server.lastOrderId(userId);
        order(R.id.ll_vip3, R.id.rb_wechatPay);
        // WeChat payment opens a web page whose extras carry the new order's id.
        Activity page = awaitNext(activity);
        assertEquals(WebViewActivity.class, page.getClass());
        assertTrue(page.getIntent().getExtras().toString().contains("orderId=" + server.lastOrderId(userId)));
        assertFalse(alipayOrder.equals(server.lastOrderId(userId)));
        // Neither order was paid, so the account stays without VIP and the label is unchanged.
        assertFalse(server.isVip(userId));
        assertEquals("未开通VIP包月\n", vipDate());
    }

    @Test
    public void vipDialogsLeadToVipRecharge() throws Exception {
        activity.findViewById(R.id.tv_vipInfo).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_close));

        VipDialog tip = new VipDialog(activity);
        tip.show();
        tip.findViewById(R.id.tv_confirm).performClick();
        // Confirming the tip dialog dismisses it and starts the recharge screen.
        assertFalse(tip.isShowing());
        assertEquals(VipRechargeActivity.class, follow(activity).getClass());

        // A VipUserInfo with only an end date, which the overdue dialog puts into its message.
        VipUserInfo info = new com.google.gson.Gson().fromJson("{\"endDate\":\"2026-01-31\"}", VipUserInfo.class);
        VipOverdueDialog overdue = new VipOverdueDialog(activity, info);
        overdue.show();
        assertTrue(screenText(overdue.getWindow().getDecorView()).contains("您的vip截止2026-01-31到期"));
        overdue.findViewById(R.id.btn_my_score).performClick();
        assertEquals(VipRechargeActivity.class, follow(activity).getClass());
        // The overdue dialog queued exactly one start and nothing more.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
