// Stand-in for the multi-item adapter of the BaseRecyclerViewAdapterHelper list-adapter library
// (BaseMultiItemQuickAdapter): each item's own type picks the layout of its row.
package recycler;

import android.util.SparseIntArray;

import java.util.List;

import u.MultiItemEntity;

public abstract class BaseMultiItemAdapter<T extends MultiItemEntity> extends RecyclerAdapter<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
