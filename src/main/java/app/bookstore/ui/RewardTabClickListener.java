/*
 * Handles taps on two rows of tab headers that share one listener class: a three-tab row (dashang,
 * yuepiao, xianhua) and a two-tab male/female channel row. Each branch switches the held
 * FragmentFrameLayout to the matching page index. It then shows only the selected tab's indicator
 * view and paints the selected label in the highlight colour, while the other labels get the
 * neutral colour. Which row a given instance drives depends on the view ids it is attached to.
 */
package app.bookstore.ui;

import android.view.View;

import recycler.BookMarkViewHolder;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.FragmentFrameLayout;

class RewardTabClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final FragmentFrameLayout pager;
    final BookMarkViewHolder tabBinder;
    RewardTabClickListener(RecommendAdapter recommendAdapter, FragmentFrameLayout pager, BookMarkViewHolder tabBinder) {
        this.adapter = recommendAdapter;
        this.pager = pager;
        this.tabBinder = tabBinder;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; any id not matched below leaves the pager and tabs unchanged.
        int id = v.getId();

        if (id == R.id.fl_dashang) {
            //点击打赏
            pager.setCurrentItem(0);
            // Every branch sets all indicators and labels in its row, so the previous selection is
            // cleared whichever tab was active before.
            tabBinder.setVisible(R.id.view_dashang, true);
            tabBinder.setVisible(R.id.view_yuepiao, false);
            tabBinder.setVisible(R.id.view_xianhua, false);
            // In every branch color_fc4801 marks the selected label and color_57606a the
            // unselected ones.
            tabBinder.setTextColor(R.id.tv_dashang, adapter.activity.getResources().getColor(R.color.color_fc4801));
            tabBinder.setTextColor(R.id.tv_yuepiao, adapter.activity.getResources().getColor(R.color.color_57606a));
            tabBinder.setTextColor(R.id.tv_xianhua, adapter.activity.getResources().getColor(R.color.color_57606a));

        } else if (id == R.id.fl_yuepiao) {
            //点击月票
            pager.setCurrentItem(1);
            tabBinder.setVisible(R.id.view_dashang, false);
            tabBinder.setVisible(R.id.view_yuepiao, true);
            tabBinder.setVisible(R.id.view_xianhua, false);
            tabBinder.setTextColor(R.id.tv_dashang, adapter.activity.getResources().getColor(R.color.color_57606a));
            tabBinder.setTextColor(R.id.tv_yuepiao, adapter.activity.getResources().getColor(R.color.color_fc4801));
            tabBinder.setTextColor(R.id.tv_xianhua, adapter.activity.getResources().getColor(R.color.color_57606a));
        } else if (id == R.id.fl_xianhua) {
            //点击鲜花
            pager.setCurrentItem(2);
            tabBinder.setVisible(R.id.view_dashang, false);
            tabBinder.setVisible(R.id.view_yuepiao, false);
            tabBinder.setVisible(R.id.view_xianhua, true);
            tabBinder.setTextColor(R.id.tv_dashang, adapter.activity.getResources().getColor(R.color.color_57606a));
            tabBinder.setTextColor(R.id.tv_yuepiao, adapter.activity.getResources().getColor(R.color.color_57606a));
            tabBinder.setTextColor(R.id.tv_xianhua, adapter.activity.getResources().getColor(R.color.color_fc4801));
        } else if (id == R.id.fl_boy) {
            //点击男频
            pager.setCurrentItem(0);
            // The channel row maps to pages 0 and 1 of the pager this listener holds, the same
            // indices the three-tab row uses for its first two tabs.
            tabBinder.setVisible(R.id.view_nanping, true);
            tabBinder.setVisible(R.id.view_nvping, false);
            tabBinder.setTextColor(R.id.tv_nanping, adapter.activity.getResources().getColor(R.color.color_fc4801));
            tabBinder.setTextColor(R.id.tv_nvping, adapter.activity.getResources().getColor(R.color.color_57606a));
        } else if (id == R.id.fl_girl) {
            //点击女频
            pager.setCurrentItem(1);
            tabBinder.setVisible(R.id.view_nanping, false);
            tabBinder.setVisible(R.id.view_nvping, true);
            tabBinder.setTextColor(R.id.tv_nanping, adapter.activity.getResources().getColor(R.color.color_57606a));
            tabBinder.setTextColor(R.id.tv_nvping, adapter.activity.getResources().getColor(R.color.color_fc4801));
        }
    }
}
