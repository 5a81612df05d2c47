/*
 * Click handler that opens the book info screen for one BookInfo, using the activity held by the
 * owning RecommendAdapter.
 */
package app.bookstore.ui;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.bean.BookInfo;

class BookInfoClickListener implements View.OnClickListener {
    final RecommendAdapter owner;
    final BookInfo bookInfo;

    BookInfoClickListener(RecommendAdapter owner, BookInfo bookinfo) {
        this.owner = owner;
        this.bookInfo = bookinfo;
    }

    @Override
    public void onClick(View view) {
        // Only bookId is passed on, and the other book fields are not used.
        EbookInfoActivity.launch(owner.activity, bookInfo.bookId);
    }
}
