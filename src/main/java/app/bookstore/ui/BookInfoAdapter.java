/*
 * Binds a list of BookInfo items to a common book row that shows the name, author, introduction
 * and a cover passed to the shared ImageLoader instance.
 */
package app.bookstore.ui;

import android.widget.ImageView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;

public class BookInfoAdapter extends RecyclerAdapter<BookInfo> {
    private int selectedIndex;

    public BookInfoAdapter() {
        super(R.layout.itemlayout_common_bookinfo, null);
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BookMarkViewHolder helper, BookInfo item) {
        // Every text field is set on each bind, so a recycled row never keeps the text of the book
        // it showed before.
        helper.setText(R.id.tv_bookname, item.bookName);
        helper.setText(R.id.tv_author, item.author);
        helper.setText(R.id.tv_bookdes, item.introduce);
        // The row's context and cover path go to the singleton loader, which is given the
        // iv_book_name view to fill.
        android.image.imageloader.ImageLoader.getInstance().displayImage(context, item.coverPath, (ImageView) helper.getView(R.id.iv_book_name));
    }
}
