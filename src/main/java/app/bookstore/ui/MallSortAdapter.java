package app.bookstore.ui;

import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.MallSortSection;
import quavivex.android.yuedunovel.library.bean.SortBean;
import recycler.BookMarkViewHolder;
import recycler.SectionAdapter;

/**
 * Sectioned list of sort categories: header rows show the section's header text, and item rows
 * show a SortBean name that is hidden when the bean is marked isempty.
 */
public class MallSortAdapter extends SectionAdapter<MallSortSection> {
    public MallSortAdapter(int layoutResId, int sectionHeadResId) {
        super(layoutResId, sectionHeadResId, null);
    }


    @Override
    protected void convertHeader(BookMarkViewHolder helper, MallSortSection item) {
        helper.setText(R.id.tv_sort_head, item.header);
    }

    @Override
    protected void convertItem(BookMarkViewHolder helper, MallSortSection item) {
        SortBean sort = item.t;
        // Both branches set visibility because rows are recycled, so an isempty cell must not
        // inherit a visible name and a real cell must not inherit a hidden one.
        if (sort.isempty) {
            helper.setVisible(R.id.tv_sort_name,false);
        }else{
            helper.setVisible(R.id.tv_sort_name,true);
        }
        helper.setText(R.id.tv_sort_name, sort.name);
    }
}
