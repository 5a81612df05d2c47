/*
 * Binds each MyMessageBean to a message row that shows its title, content and createTime.
 */
package app.bookstore.ui;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.MyMessageBean;
import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;

public class MyMessageAdapter extends RecyclerAdapter<MyMessageBean> {
    public MyMessageAdapter() {
        super(R.layout.itemlayout_my_message, null);
    }

    @Override
    protected void convert(BookMarkViewHolder helper, MyMessageBean item) {
        helper.setText(R.id.tv_msg_title, item.msgTitle);
        helper.setText(R.id.tv_msg_content, item.msgContent);
        // createTime is shown exactly as the bean holds it, with no formatting.
        helper.setText(R.id.tv_msg_time, item.createTime);
    }
}
