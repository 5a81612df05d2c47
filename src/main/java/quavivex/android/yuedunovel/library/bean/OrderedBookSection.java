/*
 * Lets OrderedBookBean records be grouped under headers: one constructor gives SectionEntity a
 * header flag and title, and the other gives it a record.
 */
package quavivex.android.yuedunovel.library.bean;

import u.SectionEntity;

public class OrderedBookSection extends SectionEntity<OrderedBookBean> {
    public OrderedBookSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public OrderedBookSection(OrderedBookBean data) {
        super(data);
    }
}
