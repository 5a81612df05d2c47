/*
 * Click handler for the tab strips inside a ranking item. It switches the FragmentFrameLayout to
 * the chosen page and restyles the tabs of the same view holder. The three-tab strip of
 * fl_dashang, fl_yuepiao and fl_xianhua maps to pages 0 to 2. The two-tab strip of fl_boy and
 * fl_girl maps to pages 0 and 1. The chosen tab's indicator is shown with color_fc4801 text, and
 * the others are hidden and set to color_57606a.
 */
package app.bookstore.ui;

import android.view.View;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.base.FragmentFrameLayout;

/**
 * 排行榜横向字段栏点击监听
 */
class TabSwitchClickListener implements View.OnClickListener {
	final  MallChannelAdapter owner;
	/**
	 * Frame and holder are fixed at construction, so each listener restyles only the item it was
	 * created for.
	 */
	final FragmentFrameLayout pager;
	final recycler.BookMarkViewHolder holder;

	TabSwitchClickListener(MallChannelAdapter owner, FragmentFrameLayout layout, recycler.BookMarkViewHolder holder) {
		this.owner=owner;
		this.pager = layout;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by the clicked view's id, so one class serves both strips. An id not matched
		// here leaves the page and styling unchanged.
		int i = v.getId();
		if (i == R.id.fl_dashang) {
			// Every branch sets all indicator views and text colors of its strip, so the result
			// does not depend on which tab was active before.
			pager.setCurrentItem(0);
			holder.setVisible(R.id.view_dashang, true);
			holder.setVisible(R.id.view_yuepiao, false);
			holder.setVisible(R.id.view_xianhua, false);

			holder.setTextColor(R.id.tv_dashang, owner.context.getResources().getColor(R.color.color_fc4801));
			holder.setTextColor(R.id.tv_yuepiao, owner.context.getResources().getColor(R.color.color_57606a));
			holder.setTextColor(R.id.tv_xianhua, owner.context.getResources().getColor(R.color.color_57606a));

		} else if (i == R.id.fl_yuepiao) {
			pager.setCurrentItem(1);
			holder.setVisible(R.id.view_dashang, false);
			holder.setVisible(R.id.view_yuepiao, true);
			holder.setVisible(R.id.view_xianhua, false);

			holder.setTextColor(R.id.tv_dashang, owner.context.getResources().getColor(R.color.color_57606a));
			holder.setTextColor(R.id.tv_yuepiao, owner.context.getResources().getColor(R.color.color_fc4801));
			holder.setTextColor(R.id.tv_xianhua, owner.context.getResources().getColor(R.color.color_57606a));

		} else if (i == R.id.fl_xianhua) {
			pager.setCurrentItem(2);
			holder.setVisible(R.id.view_dashang, false);
			holder.setVisible(R.id.view_yuepiao, false);
			holder.setVisible(R.id.view_xianhua, true);

			holder.setTextColor(R.id.tv_dashang, owner.context.getResources().getColor(R.color.color_57606a));
			holder.setTextColor(R.id.tv_yuepiao, owner.context.getResources().getColor(R.color.color_57606a));
			holder.setTextColor(R.id.tv_xianhua, owner.context.getResources().getColor(R.color.color_fc4801));

		} else if (i == R.id.fl_boy) {

			// The two-tab strip uses pages 0 and 1 of its own frame, separate from the page
			// indices of the three-tab strip above.
			pager.setCurrentItem(0);
			holder.setVisible(R.id.view_nanping, true);
			holder.setVisible(R.id.view_nvping, false);

			holder.setTextColor(R.id.tv_nanping, owner.context.getResources().getColor(R.color.color_fc4801));
			holder.setTextColor(R.id.tv_nvping, owner.context.getResources().getColor(R.color.color_57606a));

		} else if (i == R.id.fl_girl) {
			pager.setCurrentItem(1);
			holder.setVisible(R.id.view_nanping, false);
			holder.setVisible(R.id.view_nvping, true);

			holder.setTextColor(R.id.tv_nanping, owner.context.getResources().getColor(R.color.color_57606a));
			holder.setTextColor(R.id.tv_nvping, owner.context.getResources().getColor(R.color.color_fc4801));
		}
	}
}
