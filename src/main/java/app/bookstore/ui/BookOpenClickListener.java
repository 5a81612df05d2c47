/*
 * Click handler that opens the book details screen for one book id fixed at construction, using
 * the activity held by the RecommendAdapter it was created with.
 */
package app.bookstore.ui;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;

class BookOpenClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final int bookId;
    BookOpenClickListener(RecommendAdapter recommendAdapter, int i) {
        this.adapter = recommendAdapter;
        this.bookId = i;
    }

    @Override
    public void onClick(View v) {
        EbookInfoActivity.launch(this.adapter.activity, this.bookId);
    }
}
