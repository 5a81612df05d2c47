/*
 * Exercises the push messages path: messages handed to PushAgent.deliver are stored through
 * MessageDao, listed newest first in MyMessageActivity, and drive the red point in the mine
 * fragment until every message has been opened. The second test shows that the receive switch in
 * the settings decides whether a delivered message is stored at all. Both tests log in first, so
 * the messages belong to a fresh account.
 */
package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivex.android.yuedunovel.AppTestCase;
import com.quavivex.android.yuedunovel.activity.TestActivity;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.bookmark.store.MessageDao;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.MainActivity;
import quavivex.android.yuedunovel.library.base.MainScreenTest;
import quavivex.android.yuedunovel.library.fragment.MineFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends AppTestCase {

    /**
     * Robolectric lays out nothing by itself, so the list is measured and laid out at exactly 480
     * by 2000 pixels; without this, findViewHolderForAdapterPosition has no holder and the
     * .itemView call fails.
     */
    private static View row(Activity a, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_base);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs pending main-looper work before reading the visibility, because the red point is
     * updated through posted tasks.
     */
    private static int redPoint(View mine) {
        shadowOf(Looper.getMainLooper()).idle();
        return mine.findViewById(R.id.view_red_point).getVisibility();
    }

    /** Pushed messages list newest first with the red point; opening each marks it read until the point goes. */
    @Test
    public void pushedMessagesListReadAndDetail() throws Exception {
        AccountSteps.smsLogin(server, "13900000051");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = MainScreenTest.find(main.getSupportFragmentManager(), MineFragment.class).getView();
        assertEquals(View.GONE, redPoint(mine));

        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        // The second message has the later createTime, so newest-first order puts "新书上架" at
        // position 0 and the welcome message at position 1.
        push.deliver("{\"msgType\":1,\"msgTitle\":\"欢迎\",\"msgContent\":\"欢迎来到书城，签到可领书券。\","
                + "\"createTime\":\"2026-12-14 08:00:00\",\"state\":0}");
        push.deliver("{\"msgType\":2,\"msgTitle\":\"新书上架\",\"msgContent\":\"《长安月》已更新。\","
                + "\"bookID\":\"10004\",\"createTime\":\"2026-12-14 09:00:00\",\"state\":0}");
        assertEquals(View.VISIBLE, redPoint(mine));

        mine.findViewById(R.id.ll_myMessage).performClick();
        MyMessageActivity list = (MyMessageActivity) follow(main);
        assertEquals(2, list.mAdapter.getData().size());
        assertTrue(screenText(row(list, 0)).contains("新书上架"));
        // Opens the older welcome message first; its detail screen shows the full content.
        row(list, 1).performClick();
        Activity detail = follow(list);
        assertEquals("欢迎来到书城，签到可领书券。", screenText(detail.findViewById(R.id.tv_message_content)).trim());
        // One message is still unread, so the red point stays visible.
        assertEquals(View.VISIBLE, redPoint(mine));
        row(list, 0).performClick();
        assertEquals("《长安月》已更新。", screenText(follow(list).findViewById(R.id.tv_message_content)).trim());
        // After both messages are opened nothing is unread and the red point is hidden.
        assertEquals(View.GONE, redPoint(mine));

        // TestActivity also lists the stored messages, with the welcome message at position 1.
        TestActivity other = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(screenText(row(other, 1)).contains("欢迎"));
    }

    /** With 开启推送消息 switched off in the settings a pushed message is not kept; switched on again, it is. */
    @Test
    public void pushSwitchOffKeepsPushedMessagesOut() throws Exception {
        AccountSteps.smsLogin(server, "13900000052");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View receive = settings.findViewById(R.id.check_receive);
        PushAgent push = PushAgent.getInstance(RuntimeEnvironment.getApplication());
        MessageDao messages = MessageDao.getInstance(settings);
        // The first click turns receiving off, so the delivery below must leave the store empty.
        receive.performClick();
        push.deliver("{\"msgType\":1,\"msgTitle\":\"关闭时\",\"msgContent\":\"不应收到\",\"state\":0}");
        assertEquals(0, messages.getMessages().size());
        // The second click turns receiving back on; only the message delivered after it is stored,
        // so exactly one remains, titled "开启时".
        receive.performClick();
        push.deliver("{\"msgType\":1,\"msgTitle\":\"开启时\",\"msgContent\":\"应收到\",\"state\":0}");
        assertEquals(1, messages.getMessages().size());
        assertEquals("开启时", messages.getMessages().get(0).msgTitle);
    }
}
