/*
 * Describes List<RewardBean> to Gson at run time: as a TypeToken subclass it captures the generic
 * argument that a plain List.class would lose.
 */
package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.RewardBean;

/**
 * Holds the reward record fragment for a request callback; it adds no behaviour of its own.
 */
class RewardRecordTypeToken extends TypeToken<List<RewardBean>> {
    final RewardRecordFragment rewardRecordFragment;

    RewardRecordTypeToken(RewardRecordFragment rewardRecordFragment) {
        this.rewardRecordFragment = rewardRecordFragment;
    }
}
