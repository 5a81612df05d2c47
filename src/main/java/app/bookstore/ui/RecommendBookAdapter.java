/*
 * List adapter over a list of BookInfo that shows each book's cover and name in a
 * recommend_book_view item. The count and the items come straight from the list given to the
 * constructor, and each position's id is the position itself.
 */
package app.bookstore.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.BookInfo;

public class RecommendBookAdapter extends BaseAdapter {
    private Context context;
    private List<BookInfo> books;

    public RecommendBookAdapter(Context context, List<BookInfo> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because ids are positions, a book's id changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookInfo info = books.get(position);
        ViewHolder holder = null;
        // the item view is always inflated anew
        if (true) {
            holder = new ViewHolder();

            // The view is inflated with a null parent, so it is not attached here; the list that
            // receives it adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.recommend_book_view, null);
            holder.coverView = (ImageView) convertView.findViewById(R.id.iv_banner_book);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_banner_book);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(info.bookName);

        android.image.imageloader.ImageLoader.getInstance().displayImage(context,info.coverPath,holder.coverView);

        return convertView;
    }

    /**
     * Holds the cover and name views found at inflation, so binding does not search the layout
     * again.
     */
    private static class ViewHolder {
        ImageView coverView;
        TextView nameView;
    }
}
