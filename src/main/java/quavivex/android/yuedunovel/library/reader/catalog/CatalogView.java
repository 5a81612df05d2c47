package quavivex.android.yuedunovel.library.reader.catalog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.catalog.CatalogItem;
import quavivex.android.yuedunovel.library.reader.view.ReadView;

/**
 * 阅读页的章节目录：铺满目录布局的列表，点选一章就关闭目录并打开该章。
 */
public class CatalogView implements AdapterView.OnItemClickListener {
	private final ReadView readView;
	private final ListView listView;
	private final ArrayAdapter<String> adapter;
	private ArrayList<CatalogItem> data;
	private PopupWindow.OnDismissListener dismissListener;
	private RelativeLayout container;

	public CatalogView(Activity activity, ReadView readView) {
		this.readView = readView;
		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
		listView = new ListView(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
		dismissListener = listener;
	}

	public void setCatalogData(ArrayList<CatalogItem> data) {
		this.data = data;
	}

	/** Fills the list again from the catalog data; nested entries are indented. */
	public void refresh() {
		adapter.clear();
		for (int i = 0; data != null && i < data.size(); i++) {
			StringBuilder name = new StringBuilder();
			for (int level = 0; level < data.get(i).getFormatCount(); level++) {
				name.append("    ");
			}
			adapter.add(name.append(data.get(i).getName()).toString());
		}
	}

	public boolean isShown() {
		return container != null && container.getVisibility() == View.VISIBLE;
	}

	/** Shows the catalog over the page, in container. */
	public void show(RelativeLayout container) {
		this.container = container;
		if (listView.getParent() == null) {
			container.addView(listView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		container.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		if (container != null) {
			container.setVisibility(View.GONE);
		}
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		readView.openChapter(data.get(position), true);
	}
}
