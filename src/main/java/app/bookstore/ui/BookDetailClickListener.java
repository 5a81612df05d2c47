/*
 * Click handler that opens the book info screen for one fixed book id, using the context of the
 * owning MallChannelAdapter when clicked.
 */
package app.bookstore.ui;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;

class BookDetailClickListener implements View.OnClickListener {

	final MallChannelAdapter owner;
	final int bookId;

	BookDetailClickListener(MallChannelAdapter owner, int bookId) {
		this.owner = owner;
		this.bookId = bookId;
	}

	@Override
	public void onClick(View v) {
		EbookInfoActivity.launch(owner.context, bookId);
	}
}
