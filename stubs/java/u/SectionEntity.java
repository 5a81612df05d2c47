// Stand-in for the section entity of the BaseRecyclerViewAdapterHelper list-adapter library:
// either a section header (a title) or an item of the section.
package u;

public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
