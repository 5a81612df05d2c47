// Stand-in for the multi-item entity of the BaseRecyclerViewAdapterHelper list-adapter library:
// an item that carries the view type it is shown with.
package u;

public abstract class MultiItemEntity {

    protected int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
