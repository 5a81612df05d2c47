/*
 * Opens BookListActivity for one recommendation row when its more link is tapped, passing the
 * adapter's context, the constant sort value 1, and the row's id and name.
 */
package app.bookstore.ui;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.BookListActivity;
import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;

class RecommendClickListener implements View.OnClickListener {

	final MallChannelAdapter adapter;
	final MainRecommendInfo recommendInfo;

	RecommendClickListener(MallChannelAdapter adapter, MainRecommendInfo item) {
		this.adapter = adapter;
		this.recommendInfo = item;
	}

	@Override
	public void onClick(View v) {
		BookListActivity.openWithSort(adapter.context, 1,
				recommendInfo.id, recommendInfo.name);
	}
}
