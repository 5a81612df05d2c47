/*
 * Binds each UserComments row for MyCommentsActivity. The book cover and name come from
 * bookInfoVo, and the rating, text, time, praise count and reply count come from bookComment.
 */
package quavivex.android.yuedunovel.library.activity;

import android.image.imageloader.ImageLoader;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.UserComments;

import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;

class MyCommentsAdapter extends RecyclerAdapter<UserComments>
{

    final MyCommentsActivity activity;

    MyCommentsAdapter(MyCommentsActivity activity, int i, List list)
    {
        super(i, list);
        this.activity = activity;
    }

    @Override
    protected void convert(BookMarkViewHolder vh, UserComments item)
    {
        ImageView imageview = (ImageView)vh.getView(R.id.iv_bookCover);
        // Loads the cover through the shared ImageLoader into this row's image view.
        ImageLoader.getInstance().displayImage(context, item.bookInfoVo.coverPath, imageview);
        vh.setText(R.id.tv_bookName, item.bookInfoVo.bookName);
        // Comments carry 0 to 10 stars; the rating bar shows half as many.
        vh.setRating(R.id.rb_book, item.bookComment.starsNum / 2f);
        vh.setText(R.id.tv_content, item.bookComment.content);
        vh.setText(R.id.tv_time, item.bookComment.createTime);
        // The praise view is set selected only when isSupport equals 1. Any other value leaves it
        // unselected, which also resets a recycled row.
        TextView textview = (TextView)vh.getView(R.id.tv_praise);
        // The count goes through String.valueOf because TextView.setText with an int is treated as
        // a resource id.
        textview.setText(String.valueOf(item.bookComment.supportNum));
        textview.setSelected(item.bookComment.isSupport == 1);
        vh.setText(R.id.tv_msg, String.valueOf(item.bookComment.commentReplyNum));
    }
}
