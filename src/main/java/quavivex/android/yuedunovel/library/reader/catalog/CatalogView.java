/*
 * The chapter list and the bookmark list share one ListView. The view keeps the chapter
 * ArrayAdapter, swaps in a BookmarkListAdapter when tabView is tapped, and tells the two apart by
 * comparing the ListView's adapter with adapter. setCatalogData followed by refresh fills the
 * chapter rows in data's order, so a row position is also an index into data. The container passed
 * to show is kept for isShown and dismiss.
 */
package quavivex.android.yuedunovel.library.reader.catalog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.bookmark2.BookmarkListAdapter;
import app.bookmark2.BookmarkManager;
import app.catalog.CatalogItem;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.reader.view.ReadView;

/**
 * 阅读页的章节目录：铺满目录布局的列表，点选一章就关闭目录并打开该章；顶上的切换键换成本书的书签，点选书签打开它那一页。
 */
public class CatalogView implements AdapterView.OnItemClickListener, View.OnClickListener {
	private final Activity activity;
	private final ReadView readView;
	private final TextView tabView;
	private final ListView listView;
	private final ArrayAdapter<String> adapter;
	private ArrayList<CatalogItem> data;
	private PopupWindow.OnDismissListener dismissListener;
	private RelativeLayout container;

	public CatalogView(Activity activity, ReadView readView) {
		this.activity = activity;
		this.readView = readView;
		// Inflated without a parent, so the view gets its layout params when show adds it.
		tabView = (TextView) activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, null);
		tabView.setOnClickListener(this);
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
		// Rows are rebuilt from data on each call, so call this after setCatalogData. With data
		// null the list stays empty.
		adapter.clear();
		for (int i = 0; data != null && i < data.size(); i++) {
			StringBuilder name = new StringBuilder();
			// Four spaces per format level: an entry with a count of 2 shows eight spaces before
			// its name.
			for (int level = 0; level < data.get(i).getFormatCount(); level++) {
				name.append("    ");
			}
			adapter.add(name.append(data.get(i).getName()).toString());
		}
	}

	public boolean isShown() {
		return container != null && container.getVisibility() == View.VISIBLE;
	}

	/** Shows the catalog over the page, in container, at its chapters. */
	public void show(RelativeLayout container) {
		this.container = container;
		// A listView with no parent means this is the first show, so both views are added only
		// then. Later calls just switch back to chapters and make the container visible.
		if (listView.getParent() == null) {
			container.addView(tabView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, tabView.getId());
			container.addView(listView, params);
		}
		// Putting the chapter adapter back is what makes the tab a toggle, because onClick
		// compares against it.
		listView.setAdapter(adapter);
		tabView.setText("书签");
		container.setVisibility(View.VISIBLE);
	}

	/** Switches the list between the chapters and the book's marks. */
	@Override
	public void onClick(View v) {
		if (listView.getAdapter() == adapter) {
			// Lists whatever BookmarkManager last loaded for this user and book;
			// ReaderBroadcastReceiver reloads it on login.
			listView.setAdapter(new BookmarkListAdapter(activity, (ArrayList<BookMark>) BookmarkManager.getInstance().getBookmarks()));
			tabView.setText("目录");
		} else {
			// Calling show with the stored container returns to the chapter list and resets the
			// tab label.
			show(container);
		}
	}

	public void dismiss() {
		// Before any show there is no container, so only the listener is told.
		if (container != null) {
			container.setVisibility(View.GONE);
		}
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The catalog is dismissed before opening, so the page is visible when moveTo shows it or
		// starts waiting for it.
		dismiss();
		if (parent.getAdapter() == adapter) {
			// The row position is the index into data because refresh added the rows in data's
			// order.
			readView.openChapter(data.get(position), true);
		} else {
			readView.openBookMark((BookMark) parent.getAdapter().getItem(position));
		}
	}
}
