/*
 * Wraps RechargeBean for a sectioned list: one constructor passes a header flag and title to
 * SectionEntity, and the other passes a transaction.
 */
package quavivex.android.yuedunovel.library.bean;

import u.SectionEntity;

public class RechargeSection extends SectionEntity<RechargeBean> {
    public RechargeSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public RechargeSection(RechargeBean data) {
        super(data);
    }
}
