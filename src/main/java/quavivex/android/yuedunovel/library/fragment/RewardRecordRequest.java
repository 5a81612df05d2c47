package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import common.BaseCallback;
import quavivex.android.yuedunovel.library.bean.RewardBean;

/**
 * Holds the reward record fragment for a request callback; it adds no behaviour of its own.
 */
class RewardRecordRequest extends BaseCallback<List<RewardBean>> {
    final RewardRecordFragment rewardRecordFragment;

    RewardRecordRequest(RewardRecordFragment rewardRecordFragment) {
        this.rewardRecordFragment = rewardRecordFragment;
    }
}
