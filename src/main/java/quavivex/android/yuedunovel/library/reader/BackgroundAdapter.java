/*
 * Supplies one ImageView per reader background to a list or grid. Each view draws the item's
 * drawable stretched over a row 40 dp high and takes its selected state from the item's flag.
 * setSelectedPosition rewrites those flags and asks the list to redraw.
 */
package quavivex.android.yuedunovel.library.reader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import quavivex.android.yuedunovel.library.reader.ReaderBackgrounds.BackgroundItem;

/**
 * 设置面板里的背景色块，选中的一块显示为选中状态
 */
class BackgroundAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<BackgroundItem> items;

	BackgroundAdapter(Context context, ArrayList<BackgroundItem> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Writes the flag into the shared BackgroundItem objects, so anyone holding the same list sees
	 * the change. A position outside 0..size-1 leaves no item selected.
	 */
	void setSelectedPosition(int position) {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).selected = i == position;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A convertView handed back is one this method made, so the cast holds. Only new views
		// need sizing and a scale type.
		ImageView view = (ImageView) convertView;
		if (view == null) {
			view = new ImageView(context);
			// 40 dp in pixels: at density 2.0 a row is 80 px high.
			int height = (int) (40 * context.getResources().getDisplayMetrics().density);
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			view.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		BackgroundItem item = items.get(position);
		view.setImageResource(item.drawable);
		view.setSelected(item.selected);
		return view;
	}
}
