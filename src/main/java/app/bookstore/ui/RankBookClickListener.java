/*
 * Click handler that opens the book info screen for a stored bookId, using the context inherited
 * by the owning RankDetailAdapter.
 */
package app.bookstore.ui;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;

class RankBookClickListener implements View.OnClickListener {
    final RankDetailAdapter owner;
    final int bookId;

    RankBookClickListener(RankDetailAdapter owner, int bookId) {
        this.owner = owner;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View view) {
        EbookInfoActivity.launch(owner.context, bookId);
    }
}
