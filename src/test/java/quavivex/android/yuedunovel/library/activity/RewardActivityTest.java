/*
 * Tests the reward, flower and monthly-ticket screens reached from a book's detail page, checking
 * the server-side coin balance and the counts shown on the detail page. Setup funds a new account
 * through the recharge flow, then opens the detail page and waits for its counters to load. Each
 * test opens its target screen with open, which turns the detail page's recorded start-for-result
 * into a real Robolectric activity. Later, returnResult feeds that screen's result code and intent
 * back into the detail page so it can refresh its counters.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import quavivex.android.yuedunovel.library.R;
import reader.dialog.RewardDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reward, monthly ticket and flowers for book 10001, opened from its detail page by a new account holding 2000 coins. */
public class RewardActivityTest extends AppTestCase {

    /**
     * Id of the account created in setup; the server's balance and order lookups are keyed on it.
     */
    private String userId;
    private EbookInfoActivity book;

    @Before
    public void openBookWithCoins() throws Exception {
        // The account has to exist first because the recharge screen places its order for the
        // current account.
        userId = Accounts.newVisitor();
        // The account orders 20 yuan of coins; the pay server's notify credits the order.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.ll_yuebi1).performClick();
        // The amount tile opens a payment chooser popup; picking Alipay and confirming sends the
        // order.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.rb_aliPay).performClick();
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        // Orders are created asynchronously, so the test polls until the server has recorded one
        // for this account before marking it paid.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastOrderId(userId) != null;
            }
        });
        // Setup fails here unless the server accepts the order as paid and credits the coins.
        assertTrue(server.markOrderPaid(server.lastOrderId(userId)));
        // Reloads the account so the app sees the credited balance before any purchase screen
        // checks it.
        Accounts.load(userId);
        book = Robolectric.buildActivity(EbookInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EbookInfoActivity.class).putExtra("bookId", 10001)).setup().get();
        // The flower label stays empty until the detail request returns, so waiting on it makes
        // each test's before-value a real number.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(R.id.tv_flowerCount).length() > 0;
            }
        });
    }

    private String text(int id) {
        return ((TextView) book.findViewById(id)).getText().toString();
    }

    /**
     * Drops every non-digit and parses the rest, so a label like "鲜花 12" gives 12; a label with no
     * digits makes parseInt throw NumberFormatException.
     */
    private static int number(String text) {
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    /** Taps the book page's button and starts the screen it asks a result of. */
    private Activity open(int buttonId) {
        book.findViewById(buttonId).performClick();
        // The click only records a start-for-result; the component in the recorded intent names
        // the class to build.
        ShadowActivity.IntentForResult next = shadowOf(book).getNextStartedActivityForResult();
        try {
            return Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName())
                    .asSubclass(Activity.class), next.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen to close and hands its result back to the book page. */
    private void returnResult(final Activity screen) throws Exception {
        // The screen finishes asynchronously after the server answers, so its result is read only
        // once isFinishing is true.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // Delivers the screen's result to the detail page the way onActivityResult would, which is
        // what updates its counters.
        shadowOf(book).receiveResult(new Intent(book, screen.getClass()), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
    }

    @Test
    public void rewardTakesCoinsAndCountsOnTheBookPage() throws Exception {
        int before = number(text(R.id.tv_rewardCount));
        RewardActivity reward = (RewardActivity) open(R.id.ll_reward);
        reward.et_yuebi.setText("50");
        reward.tv_reward.performClick();
        RewardDialog dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("打赏50阅币"));
        dialog.findViewById(R.id.tv_reward).performClick();
        returnResult(reward);
        // 2000 coins minus the 50 rewarded leaves 1950.
        assertEquals(1950, server.balance(userId));
        assertEquals(before + 50, number(text(R.id.tv_rewardCount)));
    }

    @Test
    public void flowersCostTwentyEach() throws Exception {
        int before = number(text(R.id.tv_flowerCount));
        FlowerActivity flower = (FlowerActivity) open(R.id.ll_flower);
        ((EditText) flower.findViewById(R.id.et_count)).setText("3");
        flower.findViewById(R.id.tv_confirm).performClick();
        returnResult(flower);
        // Three flowers at FLOWER_COUNT coins each are taken out of the 2000.
        assertEquals(2000 - 3 * FlowerActivity.FLOWER_COUNT, server.balance(userId));
        assertEquals(before + 3, number(text(R.id.tv_flowerCount)));
    }

    @Test
    public void shortBalanceOffersRechargeAndTakesNothing() throws Exception {
        MonthlyActivity monthly = (MonthlyActivity) open(R.id.ll_month);
        ((EditText) monthly.findViewById(R.id.et_count)).setText("3");
        monthly.tv_confirm.performClick();
        RewardDialog dialog = (RewardDialog) ShadowDialog.getLatestDialog();
        // Three tickets cost more than the balance, so confirming shows the top-up dialog instead
        // of ordering.
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("余额不足，请先充值再投月票"));
        dialog.findViewById(R.id.tv_reward).performClick();
        assertEquals(RechargeActivity.class, follow(monthly).getClass());
        assertEquals(2000, server.balance(userId));

        // Two tickets fit the balance.
        ((EditText) monthly.findViewById(R.id.et_count)).setText("2");
        monthly.tv_confirm.performClick();
        returnResult(monthly);
        // Two tickets at MONTH_COUNT each are taken out of the unchanged 2000.
        assertEquals(2000 - 2 * MonthlyActivity.MONTH_COUNT, server.balance(userId));
    }
}
