/*
 * Click handler that opens the reader for one book. It builds a ReaderBookInfo from the book and
 * picks two of its arguments from the book's fields.
 */
package app.bookstore.ui;

import android.text.TextUtils;
import android.view.View;

import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.reader.ReaderActivity;
import quavivex.android.yuedunovel.library.reader.ReaderBookInfo;

class ReadBookClickListener implements View.OnClickListener {
	final MallChannelAdapter owner;
	final BookInfo book;

	ReadBookClickListener(MallChannelAdapter owner, BookInfo book) {
		this.owner = owner;
		this.book = book;
	}

	@Override
	public void onClick(View v) {
		// With a non-empty outBookId, a sourceType of "6" passes 0 as the last argument and any
		// other value passes 1. Without an outBookId, isOrder decides the fourth argument, which
		// is true only when the book is not ordered.
		if (!TextUtils.isEmpty(book.outBookId)) {
			if ("6".equals(book.sourceType)) {
				ReaderActivity.start(owner.context,
						ReaderBookInfo.fromBookInfo(book, "", true, false, 0),
						false);
			} else {
				ReaderActivity.start(owner.context,
						ReaderBookInfo.fromBookInfo(book, "", true, false, 1),
						false);
			}
		} else {
			if (book.isOrder) {
				ReaderActivity.start(owner.context,
						ReaderBookInfo.fromBookInfo(book, "", true, false, 0),
						false);
			} else {
				ReaderActivity.start(owner.context,
						ReaderBookInfo.fromBookInfo(book, "", true, true, 0),
						false);
			}
		}
	}
}
