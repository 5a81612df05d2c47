/*
 * Sends clicks on the mall home entry views to their screens, choosing by view id. Ids that match
 * no branch do nothing.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.view.View;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.BookListActivity;
import quavivex.android.yuedunovel.library.activity.FreeSubjectActivity;
import quavivex.android.yuedunovel.library.activity.PaginationActivity;
import quavivex.android.yuedunovel.library.activity.VipChannelActivity;

/**
 * 商城首页 监听
 */
class MallMainClickListener implements View.OnClickListener {
    final MallMainFragment fragment;

    MallMainClickListener(final MallMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An if-else chain is used because R.id fields in an Android library module are not
        // compile-time constants and cannot be switch case labels.
        if (id == R.id.ll_mianfei) {
            FreeSubjectActivity.start(fragment.mContext);
        } else if (id == R.id.ll_shuangwen) {
            // Both book-list entries open BookListActivity with 1 and differ only in the code
            // string passed.
            BookListActivity.open(fragment.mContext, 1, "100001");

        } else if (id == R.id.ll_wanben) {
            BookListActivity.open(fragment.mContext, 1, "100003");

        } else if (id == R.id.ll_chongzhi) {
            VipChannelActivity.open(fragment.mContext);

        } else if (id == R.id.nanLinear) {
            // The five tab entries open PaginationActivity with an empty first argument and a
            // distinct number from 1 to 5.
            PaginationActivity.start(fragment.mContext, "", 1);

        } else if (id == R.id.nvLinear) {
            PaginationActivity.start(fragment.mContext, "", 2);

        } else if (id == R.id.chuLinear) {
            PaginationActivity.start(fragment.mContext, "", 3);

        } else if (id == R.id.bangLinear) {
            PaginationActivity.start(fragment.mContext, "", 4);

        } else if (id == R.id.fenLinear) {
            PaginationActivity.start(fragment.mContext, "", 5);

        }

    }
}
