/*
 * Shows stored messages in a recycler screen under a titled return bar. createAdapter makes the
 * MyMessageAdapter held in mAdapter. onViewCreated then fills it from MessageDao, or switches to
 * the empty state when there are no messages. The return icon toasts the adapter's item count
 * through TestCountClickListener, and sendNewMessageBroadcast sends a NEW_MESSAGE action.
 */
package com.quavivex.android.yuedunovel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivex.android.yuedunovel.R;

import recycler.RecyclerAdapter;
import app.bookmark.store.MessageDao;
import app.bookstore.ui.MyMessageAdapter;

import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.base.BaseRecycleViewActivity;
import quavivex.android.yuedunovel.library.bean.MyMessageBean;

public class TestActivity extends BaseRecycleViewActivity {

    /**
     * Launches this screen from the given context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected RecyclerAdapter createAdapter() {
        // Storing the adapter in mAdapter lets loadMessages and TestCountClickListener reach it,
        // so those need createAdapter to have run first.
        mAdapter = new MyMessageAdapter();
        return mAdapter;
    }

    @Override
    protected View createActionBarView(Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params of the XML root are not applied
        // here; the base class places the returned view.
        View mContentView = mInflater.inflate(R.layout.base_actionbar_return, null);
        TextView mBackTextView = (TextView) mContentView.findViewById(R.id.tv_title);
        mBackTextView.setText("我的消息");
        ImageView iv = (ImageView) mContentView.findViewById(R.id.iv_return);
        // This click shows the adapter's item count as a toast.
        iv.setOnClickListener(new TestCountClickListener(this));

        return mContentView;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Messages load after super.onViewCreated returns.
        loadMessages();
    }

    private void loadTestMessages(){
        List<MyMessageBean> list = new ArrayList<>();
        MyMessageBean bean = new MyMessageBean();
        bean.createTime = "2016-09-18";
        bean.msgContent = "那日洛杉矶市代理商";
        bean.msgTitle = "djlsl";

        MyMessageBean bean1 = new MyMessageBean();
        bean.createTime = "2016-09-18";
        bean.msgContent = "那日洛杉矶市代理商3";
        bean.msgTitle = "djlsl3";

        MyMessageBean bean2 = new MyMessageBean();
        bean.createTime = "2016-09-18";
        bean.msgContent = "那日洛杉矶市代理商2";
        bean.msgTitle = "djlsl2";

        list.add(bean);
        list.add(bean1);
        list.add(bean2);

        mAdapter.setData(list);
    }
    private void loadMessages(){
        // An empty list sets STATE_EMPTY and leaves the adapter with no data set.
        if (MessageDao.getInstance(this).getMessages().size() == 0) {
            // 没有消息时显示空状态
            setLoadState(STATE_EMPTY);
        }else {
            // The list is fetched again here and handed to the adapter as is.
            List<MyMessageBean> list = MessageDao.getInstance(this).getMessages();
            mAdapter.setData(list);
        }
    }

    /**
     * Sends an implicit broadcast matched only by the action "NEW_MESSAGE", through whatever
     * context is passed; no extras are attached.
     */
    public void sendNewMessageBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("NEW_MESSAGE");
        context.sendBroadcast(intent);
    }
}
