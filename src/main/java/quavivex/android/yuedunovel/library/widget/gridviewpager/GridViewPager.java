/*
 * Splits a flat item list into pages of rows by columns and shows each page as a wrap-content grid
 * in this ViewPager. setDataAdapter copies the list and grid size from a GridViewPagerDataAdapter,
 * then calls rebuildPages. rebuildPages reuses the existing grids, asks the data adapter for a
 * BaseAdapter per page, routes item clicks back to it with the page index and installs a new pager
 * adapter. onMeasure sizes the pager to its tallest page.
 */
package quavivex.android.yuedunovel.library.widget.gridviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class GridViewPager extends ViewPager {

	/**总页数*/
	public int pageCount;

	private List pageItems;                        //需要装载的数据
	private int rowsPerPage;                       //每一页多少行
	private int columnsPerPage;                    //每一行多少列
	private GridPagerAdapter pagerAdapter;
	GridViewPagerDataAdapter dataAdapter;
	private List<GridView> gridViews = new ArrayList<GridView>();

	public GridViewPager(Context context) {
		super(context);
	}
	public GridViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewPagerDataAdapter getGridViewPagerDataAdapter(){
		return dataAdapter;
	}

	public GridViewPager setDataAdapter(GridViewPagerDataAdapter dataAdapter){
		this.dataAdapter = dataAdapter;
		// A null or empty list leaves the current pages and pageCount as they are; only the stored
		// data adapter changes.
		if(dataAdapter.items != null && dataAdapter.items.size() != 0 ){
			this.pageItems = dataAdapter.items;                 
			this.rowsPerPage = dataAdapter.rowCount;
			this.columnsPerPage = dataAdapter.columnCount; 
			rebuildPages();
		}
		return this;
	}

	public void rebuildPages() {
		final int pageItemCount = rowsPerPage * columnsPerPage;    //每一页的item个数
		// Rounds up: 10 items at 2 rows by 4 columns means 8 per page, so 10 / 8 = 1, plus one
		// page for the remainder of 2, gives 2 pages. Rows and columns must both be positive, or
		// this division throws.
		pageCount = pageItems.size() / pageItemCount;              //总共需要的页数
		pageCount += pageItems.size() % pageItemCount == 0 ? 0 : 1;

		if(gridViews.size() > pageCount){
			//设GridView数量多余实际页数，则将多余的GridView移除数据
			for(int i = gridViews.size() - 1; i >= pageCount; i--){
				gridViews.remove(i);
			}
		}
		
		for (int i = 0; i < pageCount; i++) {
			// Clicks report the page they are on; the page the user last swiped to (the shared
			// MyGridViewPager.currentPage) does not shift them.
			int startPageIndex = i;
			WrapContentGridView gridView;
			if(i < gridViews.size()){
				gridView = (WrapContentGridView) gridViews.get(i);
			}
			else{
				gridView = new WrapContentGridView(getContext());
				gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gridView.setGravity(Gravity.CENTER);
				gridView.setClickable(true);
				gridView.setFocusable(false);
				gridView.setFocusableInTouchMode(false);
				gridViews.add(gridView);
			}
			gridView.setNumColumns(columnsPerPage);
			// End of this page's slice, capped at the list size; in the example, page 1 takes
			// items 8 and 9.
			int itemCount = Math.min((i + 1) * pageItemCount, pageItems.size());
			//调用BaseAdapter创建每一页中所有Item
			BaseAdapter adapter = dataAdapter.createPageAdapter(pageItems.subList(i * pageItemCount, itemCount), i);//一个子GridView
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new PageItemClickListener(this, startPageIndex));
		}
		// A new pager adapter is built on every rebuild over the current grid list.
		pagerAdapter = new GridPagerAdapter(getContext(), gridViews);
		setAdapter(pagerAdapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A ViewPager does not size itself to its children, so each page is measured with
		// unlimited height and the pager is forced to the tallest page plus its vertical padding.
		// With no pages, the height is only the padding.
		int height = 0;
		for (int i = 0; gridViews != null && i < gridViews.size(); i++) {
			View gridView = gridViews.get(i);
			gridView.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0,
							MeasureSpec.UNSPECIFIED));
			int h = gridView.getMeasuredHeight();
			if (h > height)
				height = h;
		}
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height
				+ getPaddingBottom() + getPaddingTop(),
				MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
