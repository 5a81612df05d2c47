/*
 * Drives the recharge screen with each payment SDK whose result the test sets through static
 * fields. A package tapped on the screen opens a popup; the chosen pay way and the confirm tap
 * start the payment, and each outcome comes back as a pay_complete broadcast whose "result" extra
 * is recorded in order. Each test starts with a new visitor account. The After method puts the SDK
 * outcomes back to unpaid or cancelled, which the next test's first payment depends on.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.PopupWindow;

import com.alipay.sdk.app.PayTask;
import com.iapppay.sdk.main.IAppPay;
import com.quavivex.android.yuedunovel.AppTestCase;
import com.unionpay.UPPayAssistEx;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.io.PreferenceUtils;
import app.user.UserManager;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.pay.UnionThirdPay;
import reader.dialog.PaySuccessDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeActivityTest extends AppTestCase {

    /** The "result" extras of the pay_complete broadcasts, in order. */
    private final List<Integer> results = new ArrayList<>();
    private String userId;
    private RechargeActivity activity;

    @Before
    public void openRecharge() throws Exception {
        // The receiver is registered before the activity is built, so no pay_complete broadcast is
        // missed; a broadcast without the extra is recorded as -1.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getIntExtra("result", -1));
            }
        }, new IntentFilter("pay_complete"));
        // A fresh visitor gives a balance of 0 and no orders, so lastOrderId and balance reflect
        // only this test.
        userId = Accounts.newVisitor();
        activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        // Puts back the unpaid outcomes: Alipay status "6001", IAppPay not paid, UnionPay
        // "cancel".
        PayTask.resultStatus = "6001";
        IAppPay.paid = false;
        UPPayAssistEx.payResult = "cancel";
    }

    /** Picks a package and a pay way in the popup and confirms; returns the popup's texts. */
    private String pay(int packageId, int payWayId) {
        activity.findViewById(packageId).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        String text = screenText(content);
        content.findViewById(payWayId).performClick();
        content.findViewById(R.id.tv_confirm).performClick();
        return text;
    }

    /**
     * Uses >= rather than ==, so the wait still ends if more broadcasts arrive than asked for.
     */
    private void awaitResults(final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() >= count;
            }
        });
    }

    @Test
    public void rechargeUnpaidByAlipayThenPaidByIAppPay() throws Exception {
        assertTrue(screenText(activity.getWindow().getDecorView()).contains("余额：0阅币"));
        // Package ll_yuebi1 is expected to be 2000 coins for 20.0元.
        String popup = pay(R.id.ll_yuebi1, R.id.rb_aliPay);
        assertTrue(popup, popup.contains("2000阅币") && popup.contains("20.0元"));
        awaitResults(1);
        // The unpaid Alipay run broadcasts result 0, yet the server has already created an order,
        // and the balance stays 0.
        assertEquals(0, (int) results.get(0));
        assertNotNull(server.lastOrderId(userId));
        assertEquals(0, server.balance(userId));

        // Setting paid makes the next IAppPay run report success: result 1 and a PaySuccessDialog.
        IAppPay.paid = true;
        pay(R.id.ll_yuebi1, R.id.rb_aibei);
        awaitResults(2);
        assertEquals(1, (int) results.get(1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        // The balance only rises once the server marks the order paid; the three idle seconds let
        // the screen refresh until it shows 2000 coins.
        assertTrue(server.markOrderPaid(server.lastOrderId(userId)));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screenText(activity.getWindow().getDecorView()).contains("余额：2000阅币");
            }
        });
    }

    @Test
    public void wechatOpensTheServersPayPage() throws Exception {
        pay(R.id.ll_yuebi2, R.id.rb_wechatPay);
        // The WeChat way opens WebViewActivity on the server's pay page for the order that was
        // just created.
        Activity page = awaitNext(activity);
        assertEquals(WebViewActivity.class, page.getClass());
        assertTrue(page.getIntent().getExtras().toString(), page.getIntent().getExtras().toString()
                .contains("c=wxpay&a=page&orderId=" + server.lastOrderId(userId)));
    }

    @Test
    public void unionPayCancelLeavesTheBalance() throws Exception {
        pay(R.id.ll_yuebi1, R.id.rb_unionPay);
        // The UnionPay way starts UnionThirdPay; with "cancel" it broadcasts 0 and finishes,
        // leaving an order but no coins.
        Activity plugin = follow(activity);
        assertEquals(UnionThirdPay.class, plugin.getClass());
        awaitResults(1);
        assertEquals(0, (int) results.get(0));
        assertTrue(plugin.isFinishing());
        assertNotNull(server.lastOrderId(userId));
        assertEquals(0, server.balance(userId));
    }

    @Test
    public void changeDialogSwitchesThePackage() throws Exception {
        activity.findViewById(R.id.ll_yuebi1).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        content.findViewById(R.id.rl_change).performClick();
        // Choosing rl_yuebi3 in the change dialog switches the open popup to 10000 coins for
        // 100.0元, with 7000 bonus points in give_score.
        RechargeActivity.SelectDialog dialog = (RechargeActivity.SelectDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rl_yuebi3).performClick();
        dialog.cancel();
        // Runs the posted dialog-cancel work so the popup text is updated before it is read.
        ShadowLooper.idleMainLooper();
        String text = screenText(content);
        assertTrue(text, text.contains("10000阅币") && text.contains("100.0元"));
        assertEquals(10000, activity.pay_money_yuebi);
        assertEquals(7000, activity.give_score);
    }

    @Test
    public void firstRechargeLayoutOnlyWithoutCoins() throws Exception {
        // A new account has not recharged: the server says so and the first-recharge layout shows.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the server's answer has stored oneRechargeKey as true, then builds a
                // new activity, which reads the flag during setup and shows the first-recharge
                // layout.
                return (boolean) PreferenceUtils.get(activity, UserManager.oneRechargeKey, false);
            }
        });
        RechargeActivity first = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        activity = first;
        // The first-recharge package ll_yuebi7 is 100 coins for 1.0元.
        String popup = pay(R.id.ll_yuebi7, R.id.rb_aliPay);
        assertTrue(popup, popup.contains("100阅币") && popup.contains("1.0元"));
        // An account holding coins gets the plain layout without the one-yuan package.
        Accounts.load("8001");
        // A null result shows that the plain layout has no ll_yuebi7 view at all.
        assertEquals(null, Robolectric.buildActivity(RechargeActivity.class).setup().get().findViewById(R.id.ll_yuebi7));
    }
}
