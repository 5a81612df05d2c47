/*
 * Holds a catalog window as a start index, an item count and a flag saying whether more items
 * follow, all in public mutable fields.
 */
package app.catalog;

public class CatalogCursor
{
    public int start;
    public int count;
    public boolean hasMore;

    public CatalogCursor(int start, int count, boolean hasMore)
    {
        this.start = start;
        this.count = count;
        this.hasMore = hasMore;
    }
}
