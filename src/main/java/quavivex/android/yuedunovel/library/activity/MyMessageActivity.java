/*
 * Shows the messages that MessageDao has stored on the device in a recycler view, without any
 * network request. onViewCreated reads the whole list once and either fills the adapter or
 * switches to the empty state. Tapping an unread entry writes it back as read and sends the
 * NEW_MESSAGE broadcast before MessageDetailActivity opens with the entry's msgContent.
 */
package quavivex.android.yuedunovel.library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.bookmark.store.MessageDao;
import app.bookstore.ui.MyMessageAdapter;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.MyMessageBean;
import recycler.RecyclerAdapter;

/**
 * 我的消息: the user's messages from the local user_msg table. Opening one marks it read and
 * shows its content.
 */
public class MyMessageActivity extends BaseRecycleViewActivity implements RecyclerAdapter.ItemClickListener {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected RecyclerAdapter createAdapter() {
        mAdapter = new MyMessageAdapter();
        mAdapter.setOnItemClickListener(this);
        return mAdapter;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.base_actionbar_all, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("我的消息");
        view.findViewById(R.id.iv_return).setOnClickListener(new MyMessageCloseListener(this));
        return view;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // The list is read only here; this screen does not reload it while it stays open.
        List<MyMessageBean> list = MessageDao.getInstance(this).getMessages();
        if (list.isEmpty()) {
            // 没有消息时显示空状态
            setLoadState(STATE_EMPTY);
        } else {
            mAdapter.setData(list);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        MyMessageBean bean = (MyMessageBean) mAdapter.getItem(position);
        // State 0 counts as unread; an entry already at 1 skips both the database write and the
        // broadcast, so tapping it again only opens the detail.
        if (bean.state == 0) {
            bean.state = 1;
            // The DAO is updated before the broadcast, so the receivers that recount unread
            // messages already see this one as read.
            MessageDao.getInstance(this).updateMessage(bean);
            // The "NEW_MESSAGE" receivers recount the unread messages for the red point.
            sendBroadcast(new Intent("NEW_MESSAGE"));
        }
        MessageDetailActivity.start(mContext, bean.msgContent);
    }
}
