/*
 * Routes child clicks in the comment list. A tap on a row's tv_praise view calls support for that
 * position unless isPraising shows a like request is pending. Taps on other views are ignored.
 */
package quavivex.android.yuedunovel.library.activity;

import android.view.View;

import recycler.RecyclerAdapter;
import quavivex.android.yuedunovel.library.R;

class CommentListPraiseClickListener implements  RecyclerAdapter.ItemChildClickListener {

    final CommentListActivity activity;

    CommentListPraiseClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(RecyclerAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_praise) {
            if(!activity.isPraising){
                activity.support(position);
            }
        }
    }
}
