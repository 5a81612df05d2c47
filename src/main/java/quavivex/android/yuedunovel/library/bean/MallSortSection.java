/*
 * Adapts SortBean for a sectioned list: one constructor passes a header flag and title to
 * SectionEntity, and the other passes a category.
 */
package quavivex.android.yuedunovel.library.bean;

import u.SectionEntity;

public class MallSortSection extends SectionEntity<SortBean> {
    public MallSortSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MallSortSection(SortBean bean) {
        super(bean);
    }
}
