// Stand-in for the drag callback of the BaseRecyclerViewAdapterHelper list-adapter library
// (ItemDragAndSwipeCallback): lets ItemTouchHelper move the adapter's item rows and tells the
// adapter's drag listener.
package touch;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import recycler.RecyclerAdapter;

public class ItemDraggableCallback extends ItemTouchHelper.Callback {

    private final RecyclerAdapter adapter;

    public ItemDraggableCallback(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (adapter.isFixedViewType(viewHolder.getItemViewType())) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    /** Drags are started by the adapter on a long press. */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe is always off in this stub and onSwiped does nothing, unlike
        // ItemDragAndSwipeCallback, which lets a swiped row be removed when the adapter enables
        // swiping.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (adapter.isFixedViewType(target.getItemViewType())) {
            return false;
        }
        adapter.moveItem(source, target);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && adapter.getDragListener() != null) {
            adapter.getDragListener().onEditModeEnter(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (adapter.getDragListener() != null) {
            adapter.getDragListener().onItemReleased(viewHolder);
        }
    }
}
