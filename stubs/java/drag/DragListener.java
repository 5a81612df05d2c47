// Stand-in for the drag listener of the BaseRecyclerViewAdapterHelper list-adapter library:
// told when a row is picked up, moved over another row and let go.
package drag;

import android.support.v7.widget.RecyclerView;

public interface DragListener {

    void onEditModeEnter(RecyclerView.ViewHolder source);

    void onItemMoved(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemReleased(RecyclerView.ViewHolder viewHolder);
}
