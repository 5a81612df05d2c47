/*
 * Binds each ranking to a row with a rank name, up to five listed books and a three-book banner,
 * and attaches a RankBookClickListener to each filled slot. A book's index in bookList decides its
 * slot: indexes 0 to 2 fill a list entry and a banner entry, and indexes 3 and 4 fill a list entry
 * only.
 */
package app.bookstore.ui;

import android.widget.ImageView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.RankInfoBean;
import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;

public class RankDetailAdapter extends RecyclerAdapter<RankInfoBean> {

    public RankDetailAdapter() {
        super(R.layout.itemlayout_rank_detail, null);
    }


    @Override
    protected void convert(BookMarkViewHolder helper, RankInfoBean item) {
        helper.setText(R.id.tv_rank_name, item.rankName);
        // With a null or empty bookList, only the rank name is set.
        if (item.bookList != null && item.bookList.size() > 0) {
            // Slots 4 and 5 are hidden before the loop and shown again only when the list reaches
            // them, so a list of three books leaves them hidden.
            helper.setVisible(R.id.rl_rank_book4, false);
            helper.setVisible(R.id.rl_rank_book5, false);
            // Entries past index 4 match no branch and are not shown.
            for (int i = 0; i < item.bookList.size(); i++) {
                BookInfo info = item.bookList.get(i);
                if (i == 0) {
                    helper.setVisible(R.id.ll_rank_book1, false);
                    helper.setText(R.id.tv_rank_book1_name, info.bookName);
                    helper.setText(R.id.tv_rank_book1_des, info.introduce);
                    android.image.imageloader.ImageLoader.getInstance().displayImage(context, info.coverPath, (ImageView) helper.getView(R.id.iv_rank_book1));
                    // starLevel is halved for the rating bar, so 7 gives 3.5.
                    helper.setRating(R.id.rank_book1_rating, (float) info.starLevel / 2.0f);
                    bindBookClick(helper,R.id.ll_rank_book1,info.bookId);

                    //头部的banner显示
                    helper.setText(R.id.tv_rank_book1_read_num, info.readerCount + "");
                    android.image.imageloader.ImageLoader.getInstance().displayImage(context, info.coverPath, (ImageView) helper.getView(R.id.iv_banner_book1));
                    helper.setText(R.id.tv_banner_book1, info.bookName);
                    // The first book also fills banner slot one, and its click carries the same
                    // bookId.
                    bindBookClick(helper,R.id.topThreeBook1,info.bookId);
                } else if (i == 1) {
                    helper.setVisible(R.id.rl_rank_book2, false);
                    helper.setText(R.id.tv_rank_book2, info.bookName);
                    helper.setText(R.id.tv_des_book2, info.introduce);
                    bindBookClick(helper,R.id.rl_rank_book2,info.bookId);

                    android.image.imageloader.ImageLoader.getInstance().displayImage(context, info.coverPath, (ImageView) helper.getView(R.id.iv_banner_book2));
                    helper.setText(R.id.tv_banner_book2, info.bookName);
                    bindBookClick(helper,R.id.topThreeBook2,info.bookId);
                } else if (i == 2) {
                    helper.setVisible(R.id.rl_rank_book3, false);
                    helper.setText(R.id.tv_rank_book3, info.bookName);
                    helper.setText(R.id.tv_des_book3, info.introduce);
                    bindBookClick(helper,R.id.rl_rank_book3,info.bookId);

                    android.image.imageloader.ImageLoader.getInstance().displayImage(context, info.coverPath, (ImageView) helper.getView(R.id.iv_banner_book3));
                    helper.setText(R.id.tv_banner_book3, info.bookName);
                    bindBookClick(helper,R.id.topThreeBook3,info.bookId);
                } else if (i == 3) {
                    // Unlike slots one to three, slots four and five are set visible here, which
                    // undoes the hide done before the loop.
                    helper.setVisible(R.id.rl_rank_book4, true);
                    helper.setText(R.id.tv_rank_book4, info.bookName);
                    helper.setText(R.id.tv_des_book4, info.introduce);
                    bindBookClick(helper,R.id.rl_rank_book4,info.bookId);
                } else if (i == 4) {
                    helper.setVisible(R.id.rl_rank_book5, true);
                    helper.setText(R.id.tv_rank_book5, info.bookName);
                    helper.setText(R.id.tv_des_book5, info.introduce);
                    bindBookClick(helper,R.id.rl_rank_book5,info.bookId);
                }
            }
        }
    }

    /**
     * A new listener is built on each bind, so the view's click carries the bookId of the book
     * bound now.
     */
    private void bindBookClick(BookMarkViewHolder helper,int id,int bookId) {
        helper.setOnClickListener(id, new RankBookClickListener(this, bookId));
    }
}
