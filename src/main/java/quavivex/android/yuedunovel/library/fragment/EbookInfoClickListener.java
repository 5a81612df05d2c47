/*
 * Opens the book detail screen for the one book id fixed at construction, using the fragment's
 * context, whenever the bound view is clicked.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;

/**
 * 书库
 */
class EbookInfoClickListener implements View.OnClickListener {
    final int bookId;
    final DianjiBangFragment fragment;

    EbookInfoClickListener(final DianjiBangFragment fragment, final int bookId) {
        this.fragment = fragment;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View v) {
        EbookInfoActivity.launch(fragment.mContext, bookId);
    }
}
