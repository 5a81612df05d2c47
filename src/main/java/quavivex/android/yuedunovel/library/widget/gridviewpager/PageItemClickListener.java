/*
 * Forwards a grid item click to the pager's current data adapter, along with the page index fixed
 * when rebuildPages made this listener.
 */
package quavivex.android.yuedunovel.library.widget.gridviewpager;

import android.view.View;
import android.widget.AdapterView;

class PageItemClickListener implements AdapterView.OnItemClickListener {
		final GridViewPager pager;

		final int pageIndex;

		PageItemClickListener(GridViewPager pager, int pageIndex) {
			this.pager = pager;
			this.pageIndex = pageIndex;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			pager.dataAdapter.onPageItemClick(parent, view, position, id, pageIndex);
		}
	}
