/*
 * Wraps RewardBean for a sectioned list: one constructor passes a header flag and title to
 * SectionEntity, and the other passes a record.
 */
package quavivex.android.yuedunovel.library.bean;

import u.SectionEntity;

public class RewardSection extends SectionEntity<RewardBean> {
    public RewardSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public RewardSection(RewardBean data) {
        super(data);
    }
}
