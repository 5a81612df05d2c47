/*
 * Click handler for a section title. It logs the section's id and name under the TAG99 tag, then
 * calls BookListActivity.openWithSort with 1 and that id and name.
 */
package app.bookstore.ui;

import android.util.Log;
import android.view.View;

import quavivex.android.yuedunovel.library.activity.BookListActivity;
import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;

/**
 * 推荐标题点击
 */
class RecommendTitleClickListener implements View.OnClickListener {

	final RecommendAdapter owner;
	final MainRecommendInfo info;

	RecommendTitleClickListener(RecommendAdapter owner, MainRecommendInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Log.d("TAG99", "item.id=" + info.id);
		Log.d("TAG99", "item.name=" + info.name);
		BookListActivity.openWithSort(owner.context, 1, info.id, info.name);
	}
}
