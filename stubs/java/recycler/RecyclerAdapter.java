// Stand-in for the list adapter of the BaseRecyclerViewAdapterHelper library (BaseQuickAdapter):
// a RecyclerView adapter over a list of items, with header views, footer views, an empty view,
// load-more, item click, long click and child click, and drag hooks.
package recycler;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import drag.DragListener;

public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values differ from BaseQuickAdapter's own constants (0x00000111, 0x00000333,
     * 0x00000555), so view types compared against the library's numbers will not match.
     */
    public static final int HEADER_VIEW = 0x10000111;
    public static final int FOOTER_VIEW = 0x10000333;
    public static final int EMPTY_VIEW = 0x10000555;

    public Context context;
    protected int layoutResId;
    protected List<T> data;

    private RecyclerView recyclerView;
    /** All header views are stacked in one row, and all footer views in another. */
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private View emptyView;

    private int pageSize;
    private boolean loadMoreEnabled;
    private boolean loading;

    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    private ItemChildClickListener itemChildClickListener;
    private LoadMoreListener loadMoreListener;
    private ItemTouchHelper itemTouchHelper;
    private DragListener dragListener;

    public RecyclerAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one item to its row. */
    protected abstract void convert(BookMarkViewHolder holder, T item);

    /** The view type of the item at a data position. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout of the rows of a view type. */
    protected int getItemLayoutId(int viewType) {
        return layoutResId;
    }

    /** Rows of this type span the whole width and cannot be dragged. */
    public boolean isFixedViewType(int viewType) {
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loading = false;
        notifyDataSetChanged();
    }

    /** Adds a page of items; hasMore tells whether another page may follow. */
    public void appendData(List<T> items, boolean hasMore) {
        data.addAll(items);
        loading = false;
        loadMoreEnabled = hasMore;
        notifyDataSetChanged();
    }

    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(int position, T item) {
        data.add(position, item);
        // The whole list is refreshed here, where BaseQuickAdapter's add notifies only the
        // inserted row, so no insert animation plays.
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /** Adds a view above the items; a view already added is not added again. */
    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = createFixedLayout(header.getContext());
        }
        if (headerLayout.indexOfChild(header) < 0) {
            headerLayout.addView(header);
            notifyDataSetChanged();
        }
    }

    public void clearHeaders() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    /** Adds a view below the items; a view already added is not added again. */
    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = createFixedLayout(footer.getContext());
        }
        if (footerLayout.indexOfChild(footer) < 0) {
            footerLayout.addView(footer);
            notifyDataSetChanged();
        }
    }

    public void clearFooters() {
        if (footerLayout != null) {
            footerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public List<View> getFooters() {
        List<View> footers = new ArrayList<>();
        for (int i = 0; footerLayout != null && i < footerLayout.getChildCount(); i++) {
            footers.add(footerLayout.getChildAt(i));
        }
        return footers;
    }

    /** Shows or hides the footer views added so far. */
    public void setFooterVisible(boolean visible) {
        for (View footer : getFooters()) {
            footer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** A view shown in place of the items while there are none. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    /**
     * Turns paging on: once at least pageSize items are shown and the last one is bound, the
     * load-more listener is called, once per page.
     */
    public void openLoadMore(int pageSize, boolean enabled) {
        this.pageSize = pageSize;
        setLoadMoreEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        loading = false;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /** Told of taps on the child views given a {@link ChildClickListener}. */
    public void setOnItemChildClickListener(ItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    /** With a touch helper set, a long press that no listener takes starts dragging the row. */
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public DragListener getDragListener() {
        return dragListener;
    }

    /** Moves the dragged row's item to the target row's place. */
    public void moveItem(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        data.add(to - getHeaderLayoutCount(), data.remove(from - getHeaderLayoutCount()));
        notifyItemMoved(from, to);
        if (dragListener != null) {
            dragListener.onItemMoved(source, target);
        }
    }

    private LinearLayout createFixedLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isEmptyViewShown() {
        return emptyView != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        int body = isEmptyViewShown() ? 1 : data.size();
        return getHeaderLayoutCount() + body + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        if (isEmptyViewShown()) {
            return position == headers ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (position - headers < data.size()) {
            return getDefItemViewType(position - headers);
        }
        return FOOTER_VIEW;
    }

    @Override
    public BookMarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == HEADER_VIEW) {
            return new BookMarkViewHolder(detach(headerLayout));
        } else if (viewType == FOOTER_VIEW) {
            return new BookMarkViewHolder(detach(footerLayout));
        } else if (viewType == EMPTY_VIEW) {
            return new BookMarkViewHolder(detach(emptyView));
        }
        View itemView = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        BookMarkViewHolder holder = new BookMarkViewHolder(itemView);
        RowListener rowListener = new RowListener(holder);
        itemView.setOnClickListener(rowListener);
        itemView.setOnLongClickListener(rowListener);
        return holder;
    }

    /** A fixed view may still hang in a row the list has dropped. */
    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        int dataPosition = position - getHeaderLayoutCount();
        convert((BookMarkViewHolder) holder, data.get(dataPosition));
        if (dataPosition == data.size() - 1 && loadMoreEnabled && !loading
                && loadMoreListener != null && data.size() >= pageSize) {
            // Unlike BaseQuickAdapter, which adds a loading row at the end and calls the listener
            // when that row is bound, this stub shows no loading row, triggers on binding the last
            // item and posts the call so it runs after binding returns.
            loading = true;
            holder.itemView.post(new LoadMoreTask(loadMoreListener));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new FixedSpanLookup((GridLayoutManager) manager));
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams && isFixedViewType(holder.getItemViewType())) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface ItemChildClickListener {
        void onItemChildClick(RecyclerAdapter adapter, View view, int position);
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /** Give this to a child view of a row to report its taps to the child click listener. */
    public class ChildClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView == null ? null : recyclerView.findContainingViewHolder(v);
            if (holder != null && itemChildClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemChildClickListener.onItemChildClick(RecyclerAdapter.this, v, holder.getAdapterPosition() - getHeaderLayoutCount());
            }
        }
    }

    /** Reports taps and long presses on an item row with the item's data position. */
    private class RowListener implements View.OnClickListener, View.OnLongClickListener {
        private final BookMarkViewHolder holder;

        RowListener(BookMarkViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, holder.getAdapterPosition() - getHeaderLayoutCount());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return false;
            }
            if (itemLongClickListener != null
                    && itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition() - getHeaderLayoutCount())) {
                return true;
            }
            if (itemTouchHelper != null) {
                itemTouchHelper.startDrag(holder);
                return true;
            }
            return false;
        }
    }

    private static class LoadMoreTask implements Runnable {
        private final LoadMoreListener listener;

        LoadMoreTask(LoadMoreListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onLoadMore();
        }
    }

    /** Header, footer, empty and other fixed rows take a whole line of a grid. */
    private class FixedSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager manager;

        FixedSpanLookup(GridLayoutManager manager) {
            this.manager = manager;
        }

        @Override
        public int getSpanSize(int position) {
            return isFixedViewType(getItemViewType(position)) ? manager.getSpanCount() : 1;
        }
    }
}
