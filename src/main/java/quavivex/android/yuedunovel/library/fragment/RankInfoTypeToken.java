/*
 * Gson TypeToken whose getType() gives the parameterized List<RankInfoBean> type; it keeps a
 * reference to a MallRankNewFragment.
 */
package quavivex.android.yuedunovel.library.fragment;

import java.util.List;

import quavivex.android.yuedunovel.library.bean.RankInfoBean;
import com.google.gson.reflect.TypeToken;

class RankInfoTypeToken extends TypeToken<List<RankInfoBean>> {
    final MallRankNewFragment fragment;

    RankInfoTypeToken(MallRankNewFragment mallRankNewFragment) {
        this.fragment = mallRankNewFragment;
    }
}
