package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.RankInfoBean;
import reflect.BaseCallback;

/**
 * Used only to get the generic type of a list of RankInfoBean for Gson.
 */
class RankInfoPageTypeToken extends BaseCallback<List<RankInfoBean>> {
    final MallRankNewFragment fragment;

    RankInfoPageTypeToken(MallRankNewFragment mallRankNewFragment) {
        this.fragment = mallRankNewFragment;
    }
}
