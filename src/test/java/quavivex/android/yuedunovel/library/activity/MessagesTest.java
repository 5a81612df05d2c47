package quavivex.android.yuedunovel.library.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quavivex.android.yuedunovel.AppTestCase;
import com.quavivex.android.yuedunovel.activity.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.bookmark.store.MessageDao;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.MyMessageBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessagesTest extends AppTestCase {

    private static View row(Activity a, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_base);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void receive(String userId, String title, String content) {
        MyMessageBean bean = new MyMessageBean();
        bean.userId = userId;
        bean.msgTitle = title;
        bean.msgContent = content;
        bean.createTime = "2026-12-14 08:00:00";
        MessageDao.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).insertMessage(bean);
    }

    /** Received messages list newest first; opening one marks only it read and shows its content. */
    @Test
    public void listReadAndDetail() throws Exception {
        String userId = AccountSteps.smsLogin(server, "13900000051");
        MessageDao dao = MessageDao.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        MyMessageActivity empty = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertEquals(0, empty.mAdapter.getData().size());

        receive(userId, "欢迎", "欢迎来到书城，签到可领书券。");
        receive(userId, "新书上架", "《长安月》已更新。");
        receive("someone-else", "别人的", "不该看到");
        assertEquals(2, dao.getUnreadCount());

        MyMessageActivity list = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        assertEquals(2, list.mAdapter.getData().size());
        assertTrue(screenText(row(list, 0)).contains("新书上架"));
        row(list, 1).performClick();
        Activity detail = follow(list);
        assertEquals("欢迎来到书城，签到可领书券。", screenText(detail.findViewById(R.id.tv_message_content)).trim());
        assertEquals(1, dao.getUnreadCount());
        assertEquals("新书上架", dao.getMessages().get(0).msgTitle);
        assertEquals(0, dao.getMessages().get(0).state);

        TestActivity other = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(screenText(row(other, 1)).contains("欢迎"));
    }
}
