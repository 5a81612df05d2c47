/*
 * Plays the invitation flow between two SMS-logged-in accounts that share one test server. The
 * inviter opens the screen with their code and copies it. The friend first enters an invalid code,
 * then the real one, and gains 50 points. Accounts.load switches back to the inviter, whose first
 * reward stage becomes claimable and adds 50 more. The order of logins matters, because
 * UserManager holds one current account at a time and each screen reads it when built.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.user.UserManager;

import quavivex.android.yuedunovel.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteCodeTest extends AppTestCase {

    /**
     * The invitation code arrives from the server after setup, so the helper waits until the text
     * view is non-empty before handing the activity back.
     */
    private static MyReceiveCodeExchangeActivity openMyCode() throws Exception {
        final MyReceiveCodeExchangeActivity a = Robolectric.buildActivity(MyReceiveCodeExchangeActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.tvMyInvitationCode.getText().length() > 0;
            }
        });
        return a;
    }

    /** A friend enters my code; I copy and share my code and claim the first stage's reward. */
    @Test
    public void enterFriendsCodeAndClaimStage() throws Exception {
        // Inflates the mine layout with no parent only to check the labels of its two invitation
        // entries.
        View mine = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_mine, null);
        assertEquals("我的邀请码", ((TextView) mine.findViewById(R.id.tv_myExchangeCode)).getText().toString());
        assertEquals("兑换邀请码", ((TextView) mine.findViewById(R.id.tv_myReceiveCode)).getText().toString());

        final String inviter = AccountSteps.smsLogin(server, "13900000031");
        MyReceiveCodeExchangeActivity myCode = openMyCode();
        String code = myCode.tvMyInvitationCode.getText().toString();
        // A long click on the code is expected to put exactly that code on the system clipboard as
        // the first item.
        myCode.tvMyInvitationCode.performLongClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Before any friend has used the code, the first reward stage is not activated.
        assertTrue(!myCode.tvProgressBarSave1.isActivated());

        // Logging in as the friend replaces the inviter as the current account for every screen
        // built after this.
        final String friend = AccountSteps.smsLogin(server, "13900000032");
        final MyReceiveCodeActivity enter = Robolectric.buildActivity(MyReceiveCodeActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ll_no_superior becoming visible means the screen has loaded and the friend has
                // no inviter yet, so a code may be entered.
                return enter.ll_no_superior.getVisibility() == View.VISIBLE;
            }
        });
        enter.et_invite_code.setText("NOSUCHCODE");
        enter.tv_submit.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "邀请码无效".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Records the friend's score after the refused code, so the +50 below counts only the
        // accepted code.
        int friendBefore = server.score(friend);
        enter.et_invite_code.setText(code);
        enter.tv_submit.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return enter.ll_superior.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(friendBefore + 50, server.score(friend));
        // The reward dialog shows the 50 points just granted, not the new total.
        assertEquals("50", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_score)).getText().toString());
        // Advances the clock one second, then waits until the locally cached score has caught up
        // with the server's score.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserManager.getInstance().getAccount().getScore() == server.score(friend);
            }
        });

        // Switches the current account back to the inviter before reopening the code screen.
        Accounts.load(inviter);
        final MyReceiveCodeExchangeActivity claim = openMyCode();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One friend is enough to activate stage one but not stage two.
                return claim.tvProgressBarSave1.isActivated();
            }
        });
        assertTrue(!claim.tvProgressBarSave2.isActivated());
        int before = server.score(inviter);
        // Claiming marks the stage as selected and adds 50 points; the dialog then shows the
        // inviter's new total, for example 120 if the score was 70.
        claim.tvProgressBarSave1.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return claim.tvProgressBarSave1.isSelected();
            }
        });
        assertEquals(before + 50, server.score(inviter));
        Dialog scoreDialog = ShadowDialog.getLatestDialog();
        assertEquals(String.valueOf(before + 50), ((TextView) scoreDialog.findViewById(R.id.userAllScore)).getText().toString());

        // Sharing to the WeChat friend target is expected to fail with a toast whose text begins
        // with a space, and to close the screen.
        claim.findViewById(R.id.tv_shareWXFriend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(" 分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(claim.isFinishing());
    }
}
