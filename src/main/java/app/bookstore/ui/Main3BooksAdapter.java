/*
 * Multi-type list adapter for Main3BooksBean rows that registers one view type, 6, with the
 * item3_list_main layout and binds only that type.
 */
package app.bookstore.ui;

import android.view.View;
import android.widget.ImageView;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.Main3BooksBean;
import recycler.BookMarkViewHolder;
import recycler.BaseMultiItemAdapter;

public class Main3BooksAdapter extends BaseMultiItemAdapter<Main3BooksBean> {
    public Main3BooksAdapter() {
        super(null);
        addItemType(6, R.layout.item3_list_main);
    }

    @Override
    protected void convert(BookMarkViewHolder helper, Main3BooksBean item) {
        // Rows of any other view type fall through the switch and are left unbound.
        switch (helper.getItemViewType()) {
            case 6:
                helper.getView(R.id.item1).setVisibility(View.VISIBLE);
                // The title joins name and author with a slash, so bookName "A" with author "B"
                // gives "A/B".
                helper.setText(R.id.item_listview_main_text_title1, item.getBookName() + "/" + item.getAuthor());
                helper.setText(R.id.item_listview_main_text_text1, item.getIntroduce());
                android.image.imageloader.ImageLoader.getInstance().displayImage(context, item.getCoverPath(), (ImageView) helper.getView(R.id.item_listview_main_image1));
                break;
        }
    }
}
