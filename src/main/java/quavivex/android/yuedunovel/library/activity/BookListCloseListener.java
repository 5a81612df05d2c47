/*
 * Finishes BookListActivity when the view this listener is attached to is clicked.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

//退出按钮
class BookListCloseListener implements View.OnClickListener {

    final BookListActivity activity;

    BookListCloseListener(BookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
