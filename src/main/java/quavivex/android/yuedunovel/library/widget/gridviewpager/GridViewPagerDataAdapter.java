package quavivex.android.yuedunovel.library.widget.gridviewpager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Supplies the data and a grid adapter for each page. rowCount and columnCount must be positive,
 * because GridViewPager divides by a page size derived from them.
 */
public abstract class GridViewPagerDataAdapter<T> {

	public List items;     //用于存放每一个页面的所有数据
	public int rowCount;   //需要的行数
	public int columnCount;//需要的列数

	/**@param items:GridView所需要填充的数据
	 * @param rowCount：需要的行
	 * @param columnCount：需要的列
	*/
	public GridViewPagerDataAdapter(List<T> items, int rowCount, int columnCount) {
		this.items = items;
		this.rowCount = rowCount;
		this.columnCount = columnCount;
	}

	/**在这个方法中添加需要的view并设置属性
	 * @param items:当前一页显示的数据
	 * @param pageIndex：当前页面的页码
	 * @return：GridView适配器
	 */
	public abstract BaseAdapter createPageAdapter(List<T> items, int pageIndex);

	/**GridView单击事件处理
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 * @param pageIndex
	 */
	public abstract void onPageItemClick(AdapterView<?> parent, final View view, int position, long id, int pageIndex);
}
