/*
 * Click handler that calls BookListActivity.openWithSort with 1 and its section's id and name,
 * using the owning MallChannelAdapter's context.
 */
package app.bookstore.ui;

import android.view.View;

import quavivex.android.yuedunovel.library.activity.BookListActivity;
import quavivex.android.yuedunovel.library.bean.MainRecommendInfo;

class RecommendBookListClickListener implements View.OnClickListener {
	final MallChannelAdapter owner;
	final MainRecommendInfo info;

	RecommendBookListClickListener(MallChannelAdapter owner, MainRecommendInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		BookListActivity.openWithSort(owner.context, 1, info.id, info.name);
	}
}
