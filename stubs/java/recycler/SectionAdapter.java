// Stand-in for the section adapter of the BaseRecyclerViewAdapterHelper list-adapter library
// (BaseSectionQuickAdapter): a list adapter whose section headers use their own layout.
package recycler;

import java.util.List;

import u.SectionEntity;

public abstract class SectionAdapter<T extends SectionEntity<?>> extends RecyclerAdapter<T> {

    /**
     * BaseSectionQuickAdapter's own value is 0x00000444; this stub's differs, like the view types
     * in RecyclerAdapter.
     */
    public static final int SECTION_HEADER_VIEW = 0x10000444;

    private final int sectionHeadResId;

    public SectionAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHeader(BookMarkViewHolder holder, T item);

    protected abstract void convertItem(BookMarkViewHolder holder, T item);

    @Override
    protected void convert(BookMarkViewHolder holder, T item) {
        if (item.isHeader) {
            convertHeader(holder, item);
        } else {
            convertItem(holder, item);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? sectionHeadResId : super.getItemLayoutId(viewType);
    }

    @Override
    public boolean isFixedViewType(int viewType) {
        return viewType == SECTION_HEADER_VIEW || super.isFixedViewType(viewType);
    }
}
