/*
 * One click handler shared by the mall menu buttons. It reads the clicked view's id and opens the
 * matching screen. The first two button ids start an activity from the adapter's activity field.
 * The group of four calls BookListActivity.openWithSort through the adapter's context.
 */
package app.bookstore.ui;

import android.content.Intent;
import android.view.View;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.activity.BookListActivity;
import quavivex.android.yuedunovel.library.activity.FreeSubjectActivity;
import quavivex.android.yuedunovel.library.activity.VipChannelActivity;

class MallButtonClickListener implements View.OnClickListener {

	final RecommendAdapter adapter;

	MallButtonClickListener(RecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Dispatch is by view id, so one listener class can serve every button, and an id that
		// matches no branch does nothing.
		int i = v.getId();
		if (i == R.id.item2_main_imbtn1) {
			Intent intent = new Intent(adapter.activity, FreeSubjectActivity.class);
			adapter.activity.startActivity(intent);
		} else if (i == R.id.item2_main_imbtn2) {
			Intent intent2 = new Intent(adapter.activity, VipChannelActivity.class);
			adapter.activity.startActivity(intent2);
		} else if (i == R.id.item4_main_imbtn1) {
			BookListActivity.openWithSort(adapter.context, 1, "", "");
		} else if (i == R.id.item4_main_imbtn2) {
			BookListActivity.openWithSort(adapter.context, 1,  "", "");
		} else if (i == R.id.item4_main_imbtn3) {
			BookListActivity.openWithSort(adapter.context, 1,  "" , "");
		} else if (i == R.id.item4_main_imbtn4) {
			BookListActivity.openWithSort(adapter.context, 1,  "",   "");
		}
	}
}
