/*
 * Feeds an Android list widget with one row per BookMark, showing the bookmark name, a formatted
 * creation time and a chapter title. getView reuses recycled rows through a view holder kept in
 * the row's tag. It picks the title colour from the reader's theme mode on every bind.
 */
package app.bookmark2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.reader.ReaderSettings;
import quavivex.android.yuedunovel.library.reader.ReaderUtils;

public class BookmarkListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter keeps the caller's list reference rather than a copy, so changes to it appear
     * after notifyDataSetChanged; a null list counts as empty.
     */
    private ArrayList<BookMark> bookmarks;

    @Override
    public Object getItem(int position) {
        return getBookmark(position);
    }

    public BookmarkListAdapter(Context context, ArrayList<BookMark> bookmarks) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.bookmarks = bookmarks;
    }

    @Override
    public int getCount() {
        return bookmarks != null ? bookmarks.size() : 0;
    }

    /**
     * Returns null for any position at or past the count; a negative position goes straight to the
     * list and throws.
     */
    public BookMark getBookmark(int position) {
        if (position < getCount()) {
            return bookmarks.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookmarkViewHolder holder = null;
        // A new row is inflated and its three TextViews are looked up once; recycled rows fetch
        // the same holder from the tag and skip findViewById.
        if (convertView == null) {
            convertView = inflateItemView();
            holder = new BookmarkViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.bookmark_name_tv);
            holder.timeView = (TextView) convertView.findViewById(R.id.bookmark_time_tv);
            holder.titleView = (TextView) convertView.findViewById(R.id.bookmark_title_tv);
            convertView.setTag(holder);
        } else {
            holder = (BookmarkViewHolder) convertView.getTag();
        }
        BookMark bookmark = getBookmark(position);
        // The colour is set on every bind because a recycled row may still carry the other theme's
        // colour; mode 1 gets the lighter grey.
        if (ReaderSettings.getInstance(context).getThemeMode() == 1) {
            holder.titleView.setTextColor(Color.parseColor("#7d7d7d"));
        }else{
            holder.titleView.setTextColor(Color.parseColor("#414141"));
        }

        // All whitespace is stripped from the name, so "Chapter 1 start" shows as "Chapter1start";
        // a null name throws here.
        holder.nameView.setText(bookmark.getBookmarkName().replaceAll("\\s", ""));
        holder.titleView.setLines(1);
        holder.timeView.setText(ReaderUtils.formatChatTime(bookmark.getCreateTime()));
        String titleView = bookmark.getChapterName();
        // With no chapter name, the title falls back to the chapter id, so id 12 shows 第12章.
        if (TextUtils.isEmpty(titleView)) {
            titleView = "第" + bookmark.getChapterID() + "章";
        }
        holder.titleView.setText(titleView);
        return convertView;
    }

    private View inflateItemView() {
        // The row is inflated with a null parent, so the layout's root layout parameters are not
        // applied.
        return inflater.inflate(R.layout.reader_bookmark_item, null);
    }

    private class BookmarkViewHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView titleView;
    }

}
