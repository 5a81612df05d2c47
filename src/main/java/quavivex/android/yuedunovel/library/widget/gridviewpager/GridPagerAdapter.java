/*
 * Feeds a fixed list of ready-made GridViews to a ViewPager, one view per page. The same view
 * objects are reused on every visit to a page. instantiateItem therefore detaches a view from any
 * parent it still has before adding it, and destroyItem only removes it from the container.
 */
package quavivex.android.yuedunovel.library.widget.gridviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Shows one prepared GridView per page of the GridViewPager.
 */
class GridPagerAdapter extends PagerAdapter {
	final Context context;
	/**
	 * The list is kept, not copied, and getCount reads its current size.
	 */
	final List<GridView> gridViews;

	GridPagerAdapter(Context context, List<GridView> gridViews) {
		this.context = context;
		this.gridViews = gridViews;
	}

	@Override
	public int getCount() {
		return gridViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so comparing identity is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The position is expected to lie within getCount, because it indexes the list directly.
		GridView gridView = gridViews.get(position);
		// A page the pager dropped earlier may still be attached to the old container.
		if (gridView.getParent() != null) {
			((ViewGroup) gridView.getParent()).removeView(gridView);
		}
		container.addView(gridView);
		return gridView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
