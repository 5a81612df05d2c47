/*
 * Renders each chapter in a book's catalog as a row, and marks a chapter locked when the book has
 * no order and the chapter's calpoint is not "0".
 */
package app.bookstore.ui;

import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookCatalog;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import recycler.BookMarkViewHolder;
import recycler.RecyclerAdapter;

public class BookCatalogAdapter extends RecyclerAdapter<BookCatalog> {

    /**
     * Every row shares this book, and only its isOrder flag is read.
     */
    private BookInfo bookInfo;

    public BookCatalogAdapter(BookInfo bookInfo) {
        super(R.layout.itemlayout_bookcatalog, null);
        this.bookInfo = bookInfo;
    }

    @Override
    protected void convert(BookMarkViewHolder helper, BookCatalog item) {
        // For example, isOrder false with calpoint "5" gives lock true, which shows the lock icon
        // and puts the title in its selected state.
        boolean lock = !bookInfo.isOrder && !item.calpoint.equals("0");
        helper.setVisible(R.id.iv_lock, lock);
        TextView textView = (TextView) helper.getView(R.id.tv_chapter);
        textView.setText(item.getName());
        textView.setSelected(lock);
    }
}
